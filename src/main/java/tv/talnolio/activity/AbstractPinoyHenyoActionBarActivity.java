package tv.talnolio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.talnolio.R;
import tv.talnolio.utility.DialogUtility;

/**
 * Base of the game screens that show the game's own action bar (back, timer, score, pass, menu,
 * options). The bar is put above the layout each screen sets, and its views are bound then, so
 * they can be used right after setContentView.
 */
public abstract class AbstractPinoyHenyoActionBarActivity extends AbstractGcmActivity {

    protected View backButton;
    protected View leftExtraView;
    protected TextView timerTextView;
    protected View rightExtraView;
    protected View menuButton;
    protected View optionsButton;
    protected View refreshButton;

    protected View actionBarTimerView;
    protected View actionBarScoreView;
    protected View actionBarPassView;
    protected View actionBarMenuView;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.view_pinoyhenyo_action_bar, screen, true);
        getLayoutInflater().inflate(layoutResID, screen, true);
        super.setContentView(screen);

        backButton = findViewById(R.id.action_bar_back_button);
        leftExtraView = findViewById(R.id.action_bar_left_extra);
        timerTextView = (TextView) findViewById(R.id.action_bar_timer_text);
        rightExtraView = findViewById(R.id.action_bar_right_extra);
        menuButton = findViewById(R.id.action_bar_menu_button);
        // The right-hand button is the game's options and the friends list's refresh.
        optionsButton = findViewById(R.id.action_bar_options_button);
        refreshButton = optionsButton;

        actionBarTimerView = timerTextView;
        actionBarScoreView = findViewById(R.id.action_bar_score_text);
        actionBarPassView = findViewById(R.id.action_bar_pass_text);
        actionBarMenuView = menuButton;
    }

    /**
     * Shows the dialog unless it is showing or this screen is finishing.
     */
    public void displayDialog(Dialog dialog) {
        if (!isFinishing()) {
            DialogUtility.showDialog(dialog);
        }
    }

    public void hideDialog(Dialog dialog) {
        DialogUtility.dismissDialog(dialog);
    }

    public void openDialog(Dialog dialog) {
        displayDialog(dialog);
    }

    public void closeDialog(Dialog dialog) {
        hideDialog(dialog);
    }
}
