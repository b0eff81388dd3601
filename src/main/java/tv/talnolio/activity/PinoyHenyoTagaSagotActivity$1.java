package tv.talnolio.activity;

import tv.talnolio.constant.PinoyHenyoAnswer;
import tv.talnolio.model.PinoyHenyoEmoticonMessage;
import tv.talnolio.view.ShakingImageViewTriggerButton;
import tv.talnolio.view.ShakingImageViewTriggerButton$OnTriggerShakeListener;
import tv.talnolio.utility.CollectionUtility;

/**
 * Shake listener for the OO button.
 */
class PinoyHenyoTagaSagotActivity$1 implements ShakingImageViewTriggerButton$OnTriggerShakeListener {


	final PinoyHenyoTagaSagotActivity activity;

	
	PinoyHenyoTagaSagotActivity$1(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity) {
		activity = pinoyHenyoTagaSagotActivity;
	}

	/**
	 * Scrolls the list to the newest message after the current UI work finishes, and leaves only
	 * OO ready so just one answer can be chosen.
	 */
	@Override
	public void onBeforeShake(
			ShakingImageViewTriggerButton shakingImageViewTriggerButton) {
		activity.messageListView.post(new PinoyHenyoTagaSagotActivity$8(activity));
		CollectionUtility.iterateMap(activity.buttonsByAnswer,
				new PinoyHenyoTagaSagotActivity$7(activity, PinoyHenyoAnswer.OO));

	}

	@Override
	public void onAfterShake(
			ShakingImageViewTriggerButton shakingImageViewTriggerButton) {
		// Allows one send per turn. The flag is cleared before sending and set again only by
		// onMessageReceived.
		if (activity.isPending) {
			activity.isPending = false;
			shakingImageViewTriggerButton
					.setIsExecutingAfterShakeCallback(true);
			String answer = PinoyHenyoAnswer.OO.toString();
			// Sends the drawable's entry name. Unlike a numeric resource ID, the name stays the
			// same across builds.
			String drawable = activity.getResources().getResourceEntryName(
					shakingImageViewTriggerButton.getCurrentResId());
			PinoyHenyoEmoticonMessage message = new PinoyHenyoEmoticonMessage(
					"", "", answer,
					drawable);
			activity.sendMessage(message);
		}

	}
}
