package tv.talnolio.activity;

import tv.talnolio.utility.CollectionUtility.OnIterateMapListener;
import tv.talnolio.view.ShakingImageViewTriggerButton;

/**
 * Marks every button ready on each message list update. ready is always true, so this never marks
 * a button not ready.
 */
class PinoyHenyoTagaSagotActivity$5 implements OnIterateMapListener {
	final PinoyHenyoTagaSagotActivity activity;


	final boolean ready=true;

	PinoyHenyoTagaSagotActivity$5(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity
			) {
		activity = pinoyHenyoTagaSagotActivity;
	}

	@Override
	public final void onIterateMap(Object key, Object value) {

		ShakingImageViewTriggerButton shakingImageViewTriggerButton = (ShakingImageViewTriggerButton) value;
		shakingImageViewTriggerButton.setIsReady(ready);

	}
}
