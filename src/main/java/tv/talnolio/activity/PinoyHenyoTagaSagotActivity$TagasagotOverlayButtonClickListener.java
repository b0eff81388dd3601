package tv.talnolio.activity;

import android.view.View;

/**
 * Setting this listener makes the overlay clickable. While the overlay is visible, it takes taps
 * that would otherwise reach the views beneath it, and the click itself has no effect.
 */
class PinoyHenyoTagaSagotActivity$TagasagotOverlayButtonClickListener implements
	View.OnClickListener {
		
	final PinoyHenyoTagaSagotActivity activity;

	
    PinoyHenyoTagaSagotActivity$TagasagotOverlayButtonClickListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity) {
    activity = pinoyHenyoTagaSagotActivity;
    }
	
	@Override
	public void onClick(View v) {
	}
}
