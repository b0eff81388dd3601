package tv.talnolio.activity;

import tv.talnolio.constant.PinoyHenyoAnswer;
import tv.talnolio.utility.CollectionUtility.OnIterateMapListener;
import tv.talnolio.view.ShakingImageViewTriggerButton;

/**
 * Keeps only the chosen answer's button ready. The others become unclickable and not ready. In
 * this class, only the pass in onMessageListUpdated makes them ready again.
 */
class PinoyHenyoTagaSagotActivity$7 implements OnIterateMapListener {

	final PinoyHenyoTagaSagotActivity activity;
	final PinoyHenyoAnswer answer;

	PinoyHenyoTagaSagotActivity$7(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity,
			PinoyHenyoAnswer selectedAnswer) {
		activity = pinoyHenyoTagaSagotActivity;
		answer = selectedAnswer;
	}

	@Override
	public final void onIterateMap(Object key, Object value) {
		PinoyHenyoAnswer currentAnswer = (PinoyHenyoAnswer) key;
		ShakingImageViewTriggerButton button = (ShakingImageViewTriggerButton) value;

		if (currentAnswer == answer) {
			button.setIsReady(true);
		} else {
			button.setClickable(false);
			button.setIsReady(false);
		}
	}
}
