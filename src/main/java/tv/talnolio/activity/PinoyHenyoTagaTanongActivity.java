/*
 * Runs the question-asker side of the Pinoy Henyo game on top of the shared game activity, which
 * calls back into it as the game starts and as messages are sent and received. onCreate wires the
 * send box, the category button, the category dialog with its five category buttons and close
 * button, then measures how far the round filler must scale to cover the screen. Opening the
 * category picker grows the filler and shows the dialog; picking a category sends its localized
 * name, and every way out of the dialog goes through startPendingNewGame, which hides it and
 * shrinks the filler back.
 */
package tv.talnolio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;

import tv.talnolio.R;
import tv.talnolio.animation.SuperAnimatorListener;
import tv.talnolio.constant.CategoryType;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.PinoyHenyoMessage;
import tv.talnolio.utility.SurpriseLog;

/**
 * TagaTanong-specific implementation of Pinoy Henyo game.
 */
public class PinoyHenyoTagaTanongActivity extends AbstractPinoyHenyoGameActivity {
    static final String TAG = PinoyHenyoTagaTanongActivity.class.getSimpleName();

    protected EditText tagaTanongEditText;
    protected ImageButton tagaTanongSendButton;
    protected ImageButton categoryButton;
    protected View categoryRoundFiller;
    protected View categoryDialog;
    protected ImageButton buttonTao;
    protected ImageButton buttonHayop;
    protected ImageButton buttonBagay;
    protected ImageButton buttonLugar;
    protected ImageButton buttonPagkain;
    protected ImageButton buttonClose;

    /**
     * Scale factor that makes categoryRoundFiller cover the display; it stays 0 until the runnable
     * posted in onCreate has run.
     */
    float fillerRatio;

    @Override
    protected final PinoyHenyoPlayerType getLocalPlayerType() {
        return PinoyHenyoPlayerType.TAGATANONG;
    }

    /**
     * Clicking the category button programmatically reuses its listener, so the filler grows and
     * the dialog appears just as on a user tap.
     */
    @Override
    protected final void onGameStarted() {
        // Upon game start, the TagaTanong should be prompted to choose a category.
        categoryButton.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // When send button is clicked...
        tagaTanongSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box is ignored; otherwise the box is cleared before sending, so a
                // second tap finds it empty.
                String message = tagaTanongEditText.getText().toString();
                // Don't send if no text is present.
                if (!TextUtils.isEmpty(message)) {
                    tagaTanongEditText.setText("");
                    // Same message shape selectCategory uses: the game id from gameData, an empty
                    // second field and a 0 last argument.
                    PinoyHenyoMessage pinoyHenyoMessage = new PinoyHenyoMessage(gameData.getGameId(), "", message, 0);
                    sendMessage(pinoyHenyoMessage);
                }
            }
        });

        // When category button is clicked...
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not shown here; the show action is passed to animateFiller, which
                // hands it to the animation listener as its endAction.
                animateFiller(new Runnable() {
                    @Override
                    public void run() {
                        categoryDialog.setVisibility(View.VISIBLE);
                    }
                }, true);
            }
        });

        // When the category dialog is clicked...
        categoryDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dialog backdrop, the close button, or Back while the dialog shows
                // all dismiss it through startPendingNewGame without sending a category.
                startPendingNewGame();
            }
        });

        // Handle clicking the category buttons
        buttonBagay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(CategoryType.CATEGORY_BAGAY);
            }
        });
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPendingNewGame();
            }
        });
        buttonHayop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(CategoryType.CATEGORY_HAYOP);
            }
        });
        buttonLugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(CategoryType.CATEGORY_LUGAR);
            }
        });
        buttonPagkain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(CategoryType.CATEGORY_PAGKAIN);
            }
        });
        buttonTao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(CategoryType.CATEGORY_TAO);
            }
        });

        marqueeTextView.setText(R.string.tagatanong_marquee);
        // Set text color.
        int color = getResources().getColor(R.color.tagatanong);
        marqueeTextView.setTextColor(color);

        // Show TagaTanong-specific views
        tagaTanongLayout.setVisibility(View.VISIBLE);

        // Posted so the measurement runs later on the UI thread rather than inside onCreate.
        categoryRoundFiller.post(new Runnable() {
            @Override
            public void run() {
                // Calculate ratio to fill screen.
                float width = getWindowManager().getDefaultDisplay().getWidth();
                float height = getWindowManager().getDefaultDisplay().getHeight();
                float fillerSize = getResources().getDimension(R.dimen.filler_size);
                float hyp = (float) Math.hypot(width, height);
                // Twice the screen diagonal over the filler's size, plus 25%; e.g. a 1080x1920
                // display has a diagonal of about 2203, so a 100 px filler gives 2203 * 2 / 100 *
                // 1.25 ≈ 55.1.
                fillerRatio = (hyp * 2 / fillerSize) * 1.25f;
                SurpriseLog.debug(TAG, "Filler Ratio: " + fillerRatio);
            }
        });

        // The inherited manager is fetched only if the base class left it null, and this side then
        // starts with the turn flag stored as true.
        if (preferencesManager == null) {
            preferencesManager = SharedPreferencesManager.getInstance(this);
        }

        SharedPreferencesManager.putBoolean("Key is turn", true);
    }

    @Override
    public void onBackPressed() {
        // isShown also requires every ancestor to be visible; while the dialog shows, Back closes
        // it instead of leaving the activity.
        if (categoryDialog.isShown()) {
            startPendingNewGame();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called as a message goes out: clears isPending, stores the turn flag as false and locks the
     * send button, text box and category button under the other role's hint; onMessageReceived
     * undoes each of these steps.
     */
    @Override
    protected final void onMessageSending() {
        // Disable field if waiting for an answer to be submitted
        isPending = false;

        SharedPreferencesManager.putBoolean("Key is turn", false);

        tagaTanongSendButton.setEnabled(false);
        String sandBoxHint = getResources().getString(R.string.tagahulaan_hint);
        tagaTanongEditText.setHint(sandBoxHint);
        tagaTanongEditText.setEnabled(false);
        categoryButton.setEnabled(false);
    }

    @Override
    protected final void onMessageReceived() {
        // Enable field for new answers
        isPending = true;
        // Also clears the base class's sendingMessage flag, which onMessageSending leaves
        // untouched.
        sendingMessage = false;

        SharedPreferencesManager.putBoolean("Key is turn", true);

        tagaTanongSendButton.setEnabled(true);
        String sandBoxHint = getResources().getString(R.string.tagatanong_hint);
        tagaTanongEditText.setHint(sandBoxHint);
        tagaTanongEditText.setEnabled(true);
        categoryButton.setEnabled(true);
    }

    @Override
    protected final void onMessageListUpdated() {
        // Do nothing.
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, restarting the marquee from the width of
        // pinoyHenyoMarqueeText.
        marqueeTextView.animateTextToTheLeft(pinoyHenyoMarqueeText.getWidth(), 200);
    }

    /**
     * Maps the enum to its localized string; a category outside the switch leaves the message
     * empty so nothing is sent, but startPendingNewGame closes the dialog either way.
     */
    public final void selectCategory(CategoryType category) {
        String message = "";
        switch (category) {
            case CATEGORY_BAGAY:
                message = getResources().getString(R.string.bagay);
                break;
            case CATEGORY_HAYOP:
                message = getResources().getString(R.string.hayop);
                break;
            case CATEGORY_LUGAR:
                message = getResources().getString(R.string.lugar);
                break;
            case CATEGORY_PAGKAIN:
                message = getResources().getString(R.string.pagkain);
                break;
            case CATEGORY_TAO:
                message = getResources().getString(R.string.tao);
                break;
            default:
        }

        if (!TextUtils.isEmpty(message)) {
            PinoyHenyoMessage pinoyHenyoMessage = new PinoyHenyoMessage(gameData.getGameId(), "", message, 0);
            this.sendMessage(pinoyHenyoMessage);
        }
        startPendingNewGame();
    }

    /**
     * Hides the dialog at once and shrinks the filler with a no-op end action; when the filler is
     * already at scale 1 the shrink is skipped, so repeated calls change nothing.
     */
    public final void startPendingNewGame() {
        categoryDialog.setVisibility(View.GONE);
        animateFiller(new Runnable() {
            @Override
            public void run() {
            }
        }, false);
    }

    private void animateFiller(final Runnable action, final boolean forward) {
        // Shrinking is skipped when the filler is already at its normal size.
        if (!forward && categoryRoundFiller.getScaleX() == 1.0f) {
            return;
        }

        // Growing targets fillerRatio with an accelerating curve and shrinking returns to 1 with a
        // decelerating one, both over 300 ms; scaleY always follows scaleX, so the early check on
        // scaleX alone covers both axes.
        float ratio = !forward ? 1.0f : fillerRatio;
        ViewCompat.animate(categoryRoundFiller)
                .scaleX(ratio)
                .scaleY(ratio)
                .setDuration(300)
                .setInterpolator(forward ? new AccelerateInterpolator() : new DecelerateInterpolator())
                .setListener(new SuperAnimatorListener(categoryRoundFiller, !forward) {
                    {
                        // The anonymous subclass's initializer stores the caller's action as the
                        // listener's endAction before start() is called.
                        endAction = action;
                    }
                })
                .start();
    }
}
