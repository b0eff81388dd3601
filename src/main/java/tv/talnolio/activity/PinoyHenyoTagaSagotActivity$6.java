package tv.talnolio.activity;

import tv.talnolio.utility.CollectionUtility.OnIterateMapListener;
import tv.talnolio.view.ShakingImageViewTriggerButton;

/**
 * Gives every button the same total length (the screen width in pixels) and the same increment
 * computed in onStart. This keeps all buttons' progress on one scale.
 */
class PinoyHenyoTagaSagotActivity$6 implements OnIterateMapListener {
	final PinoyHenyoTagaSagotActivity activity;


	final int totalLength;
	final long increment;

	PinoyHenyoTagaSagotActivity$6(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity,
			int screenLength, long incrementValue) {
		activity = pinoyHenyoTagaSagotActivity;
		totalLength = screenLength;
		increment = incrementValue;
	}

	@Override
	public final void onIterateMap(Object key, Object value) {

		ShakingImageViewTriggerButton shakingImageViewTriggerButton = (ShakingImageViewTriggerButton) value;
		shakingImageViewTriggerButton.setTotalLength(totalLength);
		shakingImageViewTriggerButton.setIncrement(increment);

	}
}
