package tv.talnolio.activity;

import tv.talnolio.utility.CollectionUtility.OnIterateMapListener;
import tv.talnolio.view.ShakingImageViewTriggerButton;

/**
 * Gives every button the same enabled value. The map key is ignored and only the button is used.
 */
class PinoyHenyoTagaSagotActivity$4 implements OnIterateMapListener {
	final PinoyHenyoTagaSagotActivity activity;


	final boolean enabled;

	PinoyHenyoTagaSagotActivity$4(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity,
			boolean isEnabled) {
		activity = pinoyHenyoTagaSagotActivity;
		enabled = isEnabled;
	}

	@Override
	public final void onIterateMap(Object key, Object value) {

		ShakingImageViewTriggerButton shakingImageViewTriggerButton = (ShakingImageViewTriggerButton) value;
		shakingImageViewTriggerButton.setEnabled(enabled);

	}
}
