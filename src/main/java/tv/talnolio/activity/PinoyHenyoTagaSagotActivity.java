package tv.talnolio.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.EnumMap;

import tv.talnolio.constant.PinoyHenyoAnswer;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.utility.CollectionUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.view.ShakingImageView;
import tv.talnolio.view.ShakingImageViewTriggerButton;
import tv.talnolio.viewholder.ListAdapterViewHolder;

/**
 * Screen for the answering player. Three shake-to-send buttons (OO, HINDI, PWEDE) are enabled or
 * locked according to the shared "Key is turn" flag.
 */
public class PinoyHenyoTagaSagotActivity extends AbstractPinoyHenyoGameActivity {
	private static final String TAG = PinoyHenyoTagaSagotActivity.class
			.getSimpleName();

	protected ShakingImageViewTriggerButton ooButton;
	protected ShakingImageViewTriggerButton hindiButton;
	protected ShakingImageViewTriggerButton pwedeButton;
	protected ProgressBar progressBar;
	protected RelativeLayout overlay;

	/**
	 * Filled in onCreate. Every iterateMap call over it does nothing until then.
	 */
	EnumMap<PinoyHenyoAnswer, ShakingImageViewTriggerButton> buttonsByAnswer;

	@Override
	protected final PinoyHenyoPlayerType getLocalPlayerType() {
		return PinoyHenyoPlayerType.TAGASAGOT;
	}

	@Override
	protected final void onGameStarted() {
	}

	/**
	 * Locks the local player out after a send. It marks no reply as pending, stores the turn as
	 * over, shows the overlay, and hides and disables the buttons.
	 */
	@Override
	public final void onMessageSending() {
		isPending = false;
		Boolean isPlayerTurn = false;
		SharedPreferencesManager.putBoolean("Key is turn", isPlayerTurn);
		tagaSagotLayout.setClickable(false);
		overlay.setVisibility(View.VISIBLE);
		overlay.setFocusable(true);
		buttonContainer.setVisibility(View.GONE);
		setButtonsEnabled(false);
		SharedPreferencesManager.putBoolean("Key is turn", isPlayerTurn);
		tagaSagotLayout.setClickable(false);
		overlay.setVisibility(View.VISIBLE);
		overlay.setFocusable(true);
	}

	/**
	 * Undoes onMessageSending when the other player's message arrives. Setting isPending to true
	 * here is what lets the next shake send an answer.
	 */
	@Override
	public final void onMessageReceived() {
		SurpriseLog.d(TAG, "Enable Send Message");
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

	/**
	 * Makes every button ready again, then points each one at the shaking image of the newest list
	 * row.
	 */
	@Override
	protected final void onMessageListUpdated() {

		CollectionUtility.iterateMap(buttonsByAnswer,
				new PinoyHenyoTagaSagotActivity$5(this));

		// getChildAt counts only laid-out rows, so the adapter index is shifted by the first
		// visible position. For example, 10 items with row 6 first visible gives child 3. If the
		// newest row is off screen, the view is null and the buttons keep their previous image.
		int position = messageListAdapter.getCount() - 1
				- messageListView.getFirstVisiblePosition();
		View view = messageListView.getChildAt(position);
		if (view != null) {

			ListAdapterViewHolder viewHolder = (ListAdapterViewHolder) view.getTag();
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
		// Each create starts on the other player's turn, so onStart locks the buttons until
		// onMessageReceived runs.
		SharedPreferencesManager
				.putBoolean("Key is turn", false);

		buttonsByAnswer = new EnumMap<PinoyHenyoAnswer, ShakingImageViewTriggerButton>(PinoyHenyoAnswer.class);
		overlay.setOnClickListener(new PinoyHenyoTagaSagotActivity$TagasagotOverlayButtonClickListener(this));
		buttonsByAnswer.put(PinoyHenyoAnswer.OO, ooButton);
		buttonsByAnswer.put(PinoyHenyoAnswer.HINDI, hindiButton);
		buttonsByAnswer.put(PinoyHenyoAnswer.PWEDE, pwedeButton);

		// Has to run after the map is filled. With an empty map, no button is made ready.
		onMessageListUpdated();

		ooButton.setProgressBar(progressBar);
		hindiButton.setProgressBar(progressBar);
		pwedeButton.setProgressBar(progressBar);

		ooButton.setMaxId(2130837754);
		ooButton.setMinId(2130837632);
		ooButton.setMidId(2130837631);
		ooButton.setTag(PinoyHenyoAnswer.OO.toString());

		hindiButton.setMaxId(2130837751);
		hindiButton.setMidId(2130837752);
		hindiButton.setMinId(2130837753);
		hindiButton.setTag(PinoyHenyoAnswer.HINDI.toString());

		pwedeButton.setMaxId(2130837635);
		pwedeButton.setMidId(2130837634);
		pwedeButton.setMinId(2130837633);
		pwedeButton.setTag(PinoyHenyoAnswer.PWEDE.toString());

		ooButton.setTriggerShakeListener(new PinoyHenyoTagaSagotActivity$1(this));
		hindiButton.setTriggerShakeListener(new PinoyHenyoTagaSagotActivity$2(this));
		pwedeButton.setTriggerShakeListener(new PinoyHenyoTagaSagotActivity$3(this));

	}
	private int screenWidth;
	private long increment;

	@Override
	public void onStart() {
		super.onStart();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			this.getWindowManager().getDefaultDisplay().getSize(size);
			screenWidth = size.x;
		} else {
			Display display = this.getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth(); // deprecated
		}
		// This is integer division. A 1080-pixel-wide screen gives 2, and any width above 3000
		// gives 0.
		increment = 3000 / screenWidth;

		// The bar's range is the screen width in pixels, which is also the total length handed to
		// each button.
		progressBar.setMax(screenWidth);
		final int totalLength = screenWidth;
		CollectionUtility.iterateMap(buttonsByAnswer,
				new PinoyHenyoTagaSagotActivity$6(this, totalLength, increment));
		marqueeTextView.setText(gameData.getWordData().getWord());
		int color = getResources().getColor(2131558573);
		marqueeTextView.setTextColor(color);
		tagaSagotLayout.setVisibility(View.VISIBLE);
		Boolean isPlayerTurn = SharedPreferencesManager.getBoolean("Key is turn", false);

		// Puts back the locked state whenever the stored flag says it is not this player's turn.
		if (!isPlayerTurn) {
			onMessageSending();
		}
	}

	private void setButtonsEnabled(final boolean enabled) {
		CollectionUtility.iterateMap(buttonsByAnswer,
				new PinoyHenyoTagaSagotActivity$4(this, enabled));
	}
	protected RelativeLayout buttonContainer;

}
