/*
 * Runs the TAGASAGOT side of the game screen, where three shake-trigger buttons, keyed by answer
 * in an EnumMap and sharing one progress bar, each send an emoticon message. onCreate fills the
 * map and wires each button. onStart sizes the buttons to the screen width and locks the screen
 * unless the stored turn flag is true. onMessageSending and onMessageReceived flip that flag, the
 * overlay, the button container and isPending, so one answer can be sent per received message.
 * Small static classes hold the activity and are applied to every button through
 * CollectionUtility.iterateMap.
 */
package tv.talnolio.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.EnumMap;

import tv.talnolio.R;
import tv.talnolio.constant.PinoyHenyoAnswer;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.PinoyHenyoEmoticonMessage;
import tv.talnolio.utility.CollectionUtility;
import tv.talnolio.utility.CollectionUtility.OnIterateMapListener;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.view.ShakingImageView;
import tv.talnolio.view.ShakingImageViewTriggerButton;
import tv.talnolio.viewholder.ListAdapterViewHolder;

public class PinoyHenyoTagaSagotActivity extends AbstractPinoyHenyoGameActivity {
	private static final String TAG = PinoyHenyoTagaSagotActivity.class
			.getSimpleName();

	protected ShakingImageViewTriggerButton ooButton;
	protected ShakingImageViewTriggerButton hindiButton;
	protected ShakingImageViewTriggerButton pwedeButton;
	protected ProgressBar progressBar;
	protected RelativeLayout overlay;

	/**
	 * Filled in onCreate, so anything that iterates it must run after that; EnumMap iterates in
	 * the enum's declaration order.
	 */
	EnumMap<PinoyHenyoAnswer, ShakingImageViewTriggerButton> buttonsByAnswer;

	@Override
	protected final PinoyHenyoPlayerType getLocalPlayerType() {
		return PinoyHenyoPlayerType.TAGASAGOT;
	}

	@Override
	protected final void onGameStarted() {
	}

	@Override
	public final void onMessageSending() {
		// Clearing isPending makes onAfterShake in the trigger listeners skip sending until
		// onMessageReceived sets it again.
		isPending = false;
		Boolean isPlayerTurn = false;
		// onStart reads this flag back, so a restarted screen stays locked while it is false.
		SharedPreferencesManager.putBoolean("Key is turn", isPlayerTurn);
		tagaSagotLayout.setClickable(false);
		// A visible overlay with a click listener consumes taps on its area.
		overlay.setVisibility(View.VISIBLE);
		overlay.setFocusable(true);
		buttonContainer.setVisibility(View.GONE);
		setButtonsEnabled(false);
		SharedPreferencesManager.putBoolean("Key is turn", isPlayerTurn);
		tagaSagotLayout.setClickable(false);
		overlay.setVisibility(View.VISIBLE);
		overlay.setFocusable(true);
	}

	@Override
	public final void onMessageReceived() {
		SurpriseLog.debug(TAG, "Enable Send Message");
		// Re-arms sending: the next onAfterShake on any button sends one message and clears the
		// flag again.
		isPending = true;
		sendingMessage = false;
		Boolean isPlayerTurn = true;
		SharedPreferencesManager.putBoolean("Key is turn", isPlayerTurn);
		tagaSagotLayout.setClickable(true);
		overlay.setVisibility(View.GONE);
		buttonContainer.setVisibility(View.VISIBLE);
		overlay.setFocusable(false);
		setButtonsEnabled(true);
		SharedPreferencesManager.putBoolean("Key is turn", isPlayerTurn);
		tagaSagotLayout.setClickable(true);
		overlay.setVisibility(View.GONE);
		overlay.setFocusable(false);
	}

	@Override
	protected final void onMessageListUpdated() {

		// Marks every button ready again, undoing the unready state SelectedAnswerListener set on
		// the last turn.
		CollectionUtility.iterateMap(buttonsByAnswer,
				new ButtonsReadyListener(this));

		// Turns the last adapter row into an index among the visible children: with 10 rows and
		// first visible position 6, the child is 3. If that row is off screen, getChildAt returns
		// null and the buttons keep their previous image view.
		int position = messageListAdapter.getCount() - 1
				- messageListView.getFirstVisiblePosition();
		View view = messageListView.getChildAt(position);
		if (view != null) {

			ListAdapterViewHolder viewHolder = (ListAdapterViewHolder) view.getTag();
			// The row's tag must be a ListAdapterViewHolder or this cast throws; every button then
			// targets the newest row's image view.
			ShakingImageView shakingImageView = viewHolder.shakingImageView;

			if (buttonsByAnswer != null && !buttonsByAnswer.isEmpty()) {
				for (ShakingImageViewTriggerButton shakingImageViewTriggerButton : buttonsByAnswer
						.values()) {
					shakingImageViewTriggerButton
							.setShakingImageView(shakingImageView);
				}
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (preferencesManager == null) {
			preferencesManager = SharedPreferencesManager.getInstance(this);
		}
		// Each new screen starts with the turn flag false, so onStart locks the buttons unless
		// onMessageReceived ran in between.
		SharedPreferencesManager
				.putBoolean("Key is turn", false);

		buttonsByAnswer = new EnumMap<PinoyHenyoAnswer, ShakingImageViewTriggerButton>(PinoyHenyoAnswer.class);
		// The listener's onClick is empty; setting it still makes the overlay clickable, so it
		// absorbs taps while shown.
		overlay.setOnClickListener(new TagasagotOverlayButtonClickListener(this));
		buttonsByAnswer.put(PinoyHenyoAnswer.OO, ooButton);
		buttonsByAnswer.put(PinoyHenyoAnswer.HINDI, hindiButton);
		buttonsByAnswer.put(PinoyHenyoAnswer.PWEDE, pwedeButton);

		// Must come after the map is filled, or there are no buttons to mark ready or point at the
		// newest row.
		onMessageListUpdated();

		// All three buttons drive one progress bar, whose maximum onStart sets to the screen
		// width.
		ooButton.setProgressBar(progressBar);
		hindiButton.setProgressBar(progressBar);
		pwedeButton.setProgressBar(progressBar);

		// Each button gets its own max, mid and min drawables, and its tag holds its answer's name
		// as a string.
		ooButton.setMaxId(R.drawable.emoticon_oo_max);
		ooButton.setMinId(R.drawable.emoticon_oo_min);
		ooButton.setMidId(R.drawable.emoticon_oo_mid);
		ooButton.setTag(PinoyHenyoAnswer.OO.toString());

		hindiButton.setMaxId(R.drawable.emoticon_hindi_max);
		hindiButton.setMidId(R.drawable.emoticon_hindi_mid);
		hindiButton.setMinId(R.drawable.emoticon_hindi_min);
		hindiButton.setTag(PinoyHenyoAnswer.HINDI.toString());

		pwedeButton.setMaxId(R.drawable.emoticon_pwede_max);
		pwedeButton.setMidId(R.drawable.emoticon_pwede_mid);
		pwedeButton.setMinId(R.drawable.emoticon_pwede_min);
		pwedeButton.setTag(PinoyHenyoAnswer.PWEDE.toString());

		// Each listener hard-codes its answer, so a button's listener must match its key in
		// buttonsByAnswer.
		ooButton.setTriggerShakeListener(new OoTriggerShakeListener(this));
		hindiButton.setTriggerShakeListener(new HindiTriggerShakeListener(this));
		pwedeButton.setTriggerShakeListener(new PwedeTriggerShakeListener(this));

	}
	private int screenWidth;
	private long increment;

	@Override
	public void onStart() {
		super.onStart();
		// Display.getSize exists from this API level; older versions read the width directly.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			this.getWindowManager().getDefaultDisplay().getSize(size);
			screenWidth = size.x;
		} else {
			Display display = this.getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth(); // deprecated
		}
		// Integer division: a 1080-pixel width gives 3000 / 1080 = 2, and any width above 3000
		// gives 0.
		increment = 3000 / screenWidth;

		progressBar.setMax(screenWidth);
		final int totalLength = screenWidth;
		CollectionUtility.iterateMap(buttonsByAnswer,
				new ButtonsLengthListener(this, totalLength, increment));
		marqueeTextView.setText(gameData.getWordData().getWord());
		int color = getResources().getColor(R.color.marquee_text_default);
		marqueeTextView.setTextColor(color);
		tagaSagotLayout.setVisibility(View.VISIBLE);
		// false is also the default when nothing is stored; in that case onMessageSending hides
		// the buttons and shows the overlay.
		Boolean isPlayerTurn = SharedPreferencesManager.getBoolean("Key is turn", false);

		if (!isPlayerTurn) {
			onMessageSending();
		}
	}

	private void setButtonsEnabled(final boolean enabled) {
		CollectionUtility.iterateMap(buttonsByAnswer,
				new ButtonsEnabledListener(this, enabled));
	}
	protected RelativeLayout buttonContainer;

	/**
	 * Handles the OO button; the HINDI and PWEDE listeners below differ only in the answer they
	 * use.
	 */
	static class OoTriggerShakeListener implements ShakingImageViewTriggerButton.OnTriggerShakeListener {


		final PinoyHenyoTagaSagotActivity activity;


		OoTriggerShakeListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity) {
			activity = pinoyHenyoTagaSagotActivity;
		}

		@Override
		public void onBeforeShake(
				ShakingImageViewTriggerButton shakingImageViewTriggerButton) {
			// The scroll is posted to the list's queue, so it runs later on the UI thread. Then
			// every other button becomes unready and unclickable.
			activity.messageListView.post(new ScrollToLastRowRunnable(activity));
			CollectionUtility.iterateMap(activity.buttonsByAnswer,
					new SelectedAnswerListener(activity, PinoyHenyoAnswer.OO));

		}

		@Override
		public void onAfterShake(
				ShakingImageViewTriggerButton shakingImageViewTriggerButton) {
			// Only the first shake after a received message sends; the flag is cleared before
			// sending, so further shakes in the same turn do nothing.
			if (activity.isPending) {
				activity.isPending = false;
				shakingImageViewTriggerButton
						.setIsExecutingAfterShakeCallback(true);
				String answer = PinoyHenyoAnswer.OO.toString();
				// The message carries the entry name of the drawable the button shows now, such as
				// emoticon_oo_max, rather than its numeric id.
				String drawable = activity.getResources().getResourceEntryName(
						shakingImageViewTriggerButton.getCurrentResId());
				PinoyHenyoEmoticonMessage message = new PinoyHenyoEmoticonMessage(
						"", "", answer,
						drawable);
				activity.sendMessage(message);
			}

		}
	}

	static class HindiTriggerShakeListener implements ShakingImageViewTriggerButton.OnTriggerShakeListener {


		final PinoyHenyoTagaSagotActivity activity;


		HindiTriggerShakeListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity) {
			activity = pinoyHenyoTagaSagotActivity;
		}

		@Override
		public void onBeforeShake(
				ShakingImageViewTriggerButton shakingImageViewTriggerButton) {
			activity.messageListView.post(new ScrollToLastRowRunnable(activity));
			CollectionUtility.iterateMap(activity.buttonsByAnswer,
					new SelectedAnswerListener(activity, PinoyHenyoAnswer.HINDI));
		}

		@Override
		public void onAfterShake(
				ShakingImageViewTriggerButton shakingImageViewTriggerButton) {
			// Same once-per-turn guard as the OO listener, with HINDI as the answer.
			if (activity.isPending) {
				activity.isPending = false;
				shakingImageViewTriggerButton
						.setIsExecutingAfterShakeCallback(true);
				String answer = PinoyHenyoAnswer.HINDI.toString();
				String drawable = activity.getResources().getResourceEntryName(
						shakingImageViewTriggerButton.getCurrentResId());
				PinoyHenyoEmoticonMessage message = new PinoyHenyoEmoticonMessage(
						"", "", answer,
						drawable);
				activity.sendMessage(message);
			}
		}
	}

	static class PwedeTriggerShakeListener implements ShakingImageViewTriggerButton.OnTriggerShakeListener {


		final PinoyHenyoTagaSagotActivity activity;


		PwedeTriggerShakeListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity) {
			activity = pinoyHenyoTagaSagotActivity;
		}

		@Override
		public void onBeforeShake(
				ShakingImageViewTriggerButton shakingImageViewTriggerButton) {
			activity.messageListView.post(new ScrollToLastRowRunnable(activity));
			CollectionUtility.iterateMap(activity.buttonsByAnswer,
					new SelectedAnswerListener(activity, PinoyHenyoAnswer.PWEDE));
		}

		@Override
		public void onAfterShake(
				ShakingImageViewTriggerButton shakingImageViewTriggerButton) {
			// Same once-per-turn guard, with PWEDE as the answer.
			if (activity.isPending) {
				activity.isPending = false;
				shakingImageViewTriggerButton
						.setIsExecutingAfterShakeCallback(true);
				String answer = PinoyHenyoAnswer.PWEDE.toString();
				String drawable = activity.getResources().getResourceEntryName(
						shakingImageViewTriggerButton.getCurrentResId());
				PinoyHenyoEmoticonMessage message = new PinoyHenyoEmoticonMessage(
						"", "", answer,
						drawable);
				activity.sendMessage(message);
			}
		}
	}

	/**
	 * Sets the given enabled state on each button it visits and ignores the key.
	 */
	static class ButtonsEnabledListener implements OnIterateMapListener {
		final PinoyHenyoTagaSagotActivity activity;


		final boolean enabled;

		ButtonsEnabledListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity,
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

	static class ButtonsReadyListener implements OnIterateMapListener {
		final PinoyHenyoTagaSagotActivity activity;


		/**
		 * Always true, so this listener only ever marks buttons ready.
		 */
		final boolean ready=true;

		ButtonsReadyListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity
				) {
			activity = pinoyHenyoTagaSagotActivity;
		}

		@Override
		public final void onIterateMap(Object key, Object value) {

			ShakingImageViewTriggerButton shakingImageViewTriggerButton = (ShakingImageViewTriggerButton) value;
			shakingImageViewTriggerButton.setIsReady(ready);

		}
	}

	/**
	 * Passes the width-based length and increment from onStart to each button.
	 */
	static class ButtonsLengthListener implements OnIterateMapListener {
		final PinoyHenyoTagaSagotActivity activity;


		final int totalLength;
		final long increment;

		ButtonsLengthListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity,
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

	/**
	 * Keeps the chosen answer's button ready and makes every other button unready and unclickable.
	 */
	static class SelectedAnswerListener implements OnIterateMapListener {

		final PinoyHenyoTagaSagotActivity activity;
		final PinoyHenyoAnswer answer;

		SelectedAnswerListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity,
				PinoyHenyoAnswer selectedAnswer) {
			activity = pinoyHenyoTagaSagotActivity;
			answer = selectedAnswer;
		}

		@Override
		public final void onIterateMap(Object key, Object value) {
			PinoyHenyoAnswer currentAnswer = (PinoyHenyoAnswer) key;
			ShakingImageViewTriggerButton button = (ShakingImageViewTriggerButton) value;

			// Enum constants are single instances, so == compares answers correctly.
			if (currentAnswer == answer) {
				button.setIsReady(true);
			} else {
				button.setClickable(false);
				button.setIsReady(false);
			}
		}
	}

	static class ScrollToLastRowRunnable implements Runnable {


		final PinoyHenyoTagaSagotActivity activity;


		ScrollToLastRowRunnable(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity) {
			activity = pinoyHenyoTagaSagotActivity;
		}

		@Override
		public void run() {
			// The adapter count is read when the runnable runs, not when it was posted, so rows
			// added in between are included.
			activity.messageListView
					.setSelection(activity.messageListAdapter.getCount() - 1);

		}
	}

	static class TagasagotOverlayButtonClickListener implements
		View.OnClickListener {

		final PinoyHenyoTagaSagotActivity activity;


	    TagasagotOverlayButtonClickListener(PinoyHenyoTagaSagotActivity pinoyHenyoTagaSagotActivity) {
	    activity = pinoyHenyoTagaSagotActivity;
	    }

		/**
		 * A tap on the overlay is consumed and nothing else happens.
		 */
		@Override
		public void onClick(View v) {
		}
	}
}
