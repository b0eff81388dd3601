package tv.talnolio.activity;

/**
 * Selects the last row. Posting it to the list makes it run after UI work already queued.
 */
class PinoyHenyoTagaSagotActivity$8 implements Runnable {


	final PinoyHenyoTagaSagotActivity activity;

	
	PinoyHenyoTagaSagotActivity$8(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity) {
		activity = pinoyHenyoTagaSagotActivity;
	}

	@Override
	public void run() {
		activity.messageListView
				.setSelection(activity.messageListAdapter.getCount() - 1);

	}
}
