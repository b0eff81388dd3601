/*
 * A full-screen dialog with no title bar, holding an options page (main menu, new game, resume)
 * and a quit confirmation page (yes, no); showPage keeps one of them visible. mIsGameOngoing
 * decides whether main menu and new game ask for confirmation first, and whether the resume button
 * just resumes or asks for results. mPreviousButtonPressed remembers which button led to the quit
 * page, so Yes reports the right choice to the OnOptionsListener. The constructor sets the state
 * and label text, onCreate inflates the layout and wires the buttons, and onStart copies the label
 * onto the resume button.
 */
package tv.talnolio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import tv.talnolio.R;

public class OptionsQuitDialog extends Dialog {

    private static final String TAG = OptionsQuitDialog.class.getSimpleName();

    public static final int KEY_OPTIONS_PAGE = 1;
    public static final int KEY_QUIT_PAGE = 2;

    /**
     * Each button records one of these in mPreviousButtonPressed; only the main menu and new game
     * values change what Yes does.
     */
    public static final int PREV_BUTTON_MAIN_MENU = 11;
    public static final int PREV_BUTTON_NEW_GAME = 12;
    public static final int PREV_BUTTON_RESUME_GAME = 13;
    public static final int PREV_BUTTON_QUIT_YES = 14;
    public static final int PREV_BUTTON_QUIT_NO = 15;

    View mOptionsPage;

    View mQuitPage;

    Button mMainMenuButton;

    Button mNewGameButton;

    Button mResumeGameButton;

    Button mYesButton;

    Button mNoButton;

    OnOptionsListener mListener;

    /**
     * Maps page keys to page views; it is built in onCreate, so showPage needs onCreate to have
     * run.
     */
    private HashMap<Integer, View> mPages;

    private String mResumeGameButtonLabel;

    int mPreviousButtonPressed;
    boolean mIsGameOngoing;

    public OptionsQuitDialog(Context context, OnOptionsListener listener) {
        // Use a theme without a title
        super(context, android.R.style.Theme_Black_NoTitleBar);
        initialize(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_options_quit);
        // Swaps the theme's window background for a transparent one, so what lies behind shows
        // wherever the layout draws nothing.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Injection must follow setContentView, and pages and buttons are set up only after
        // injection fills the fields.
        ButterKnife.inject(this);

        initializePages();
        initializeButtons();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setIsGameOngoing only stores the text, so a change becomes visible the next time the
        // dialog starts.
        initializeButtonLabels();
    }

    private void initialize(OnOptionsListener listener) {
        mListener = listener;
        // A new dialog assumes a game in progress, so the resume label and the confirmation step
        // are the defaults.
        setIsGameOngoing(true);
    }

    private void initializePages() {
        mPages = new HashMap<Integer, View>();
        mPages.put(KEY_OPTIONS_PAGE, mOptionsPage);
        mPages.put(KEY_QUIT_PAGE, mQuitPage);
    }

    private void initializeButtons() {
        mMainMenuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                // During a game the choice must be confirmed on the quit page; otherwise the
                // dialog closes and the listener is told at once.
                if (mIsGameOngoing) {
                    showPage(KEY_QUIT_PAGE);
                } else {
                    dismiss();
                    mListener.onMainMenuYesClicked();
                }

                // Recorded after either branch so a later Yes knows which action to confirm.
                mPreviousButtonPressed = PREV_BUTTON_MAIN_MENU;
            };
        });

        mNewGameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                if (mIsGameOngoing) {
                    showPage(KEY_QUIT_PAGE);
                } else {
                    dismiss();
                    mListener.onNewGameYesClicked();
                }

                mPreviousButtonPressed = PREV_BUTTON_NEW_GAME;
            };
        });

        mResumeGameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                // The dialog closes in both cases; only when no game is ongoing is the listener
                // also asked to show results.
                dismiss();

                if (!mIsGameOngoing) {
                    mListener.onShowResultsClicked();
                }

                mPreviousButtonPressed = PREV_BUTTON_RESUME_GAME;
            };
        });

        mYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                // Dismisses first, then reports the action chosen before the quit page; any other
                // previous value only closes the dialog.
                dismiss();

                if (mPreviousButtonPressed == PREV_BUTTON_MAIN_MENU) {
                    mListener.onMainMenuYesClicked();
                } else if (mPreviousButtonPressed == PREV_BUTTON_NEW_GAME) {
                    mListener.onNewGameYesClicked();
                }

                mPreviousButtonPressed = PREV_BUTTON_QUIT_YES;
            };
        });

        mNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                // Returns to the options page without telling the listener.
                showPage(KEY_OPTIONS_PAGE);

                mPreviousButtonPressed = PREV_BUTTON_QUIT_NO;
            };
        });
    }

    private void initializeButtonLabels() {
        mResumeGameButton.setText(mResumeGameButtonLabel);
    }

    public void showPage(int key) {
        // The matching page becomes VISIBLE and all others GONE; an unknown key hides every page.
        for (Map.Entry<Integer, View> entry : mPages.entrySet()) {
            int pageKey = entry.getKey();
            View page = entry.getValue();

            if (pageKey == key) {
                page.setVisibility(View.VISIBLE);
            } else {
                page.setVisibility(View.GONE);
            }
        }
    }

    public void setIsGameOngoing(boolean isOngoing) {
        mIsGameOngoing = isOngoing;

        if (mIsGameOngoing) {
            mResumeGameButtonLabel = getContext().getResources().getString(
                    R.string.resume_game);
        } else {
            mResumeGameButtonLabel = getContext().getResources().getString(
                    R.string.show_results);
        }
    }

    /**
     * Because Back does nothing, the dialog can be closed only through its buttons or a direct
     * dismiss call.
     */
    @Override
    public void onBackPressed() {
        // Disable Back button on dialog
    }

    /**
     * Each callback runs after the dialog is dismissed: main menu and new game after confirmation,
     * or directly when no game is running, and show results from the resume button when no game is
     * running.
     */
    public interface OnOptionsListener {
        void onMainMenuYesClicked();

        void onNewGameYesClicked();

        void onShowResultsClicked();
    }
}
