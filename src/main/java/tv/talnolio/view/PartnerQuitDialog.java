/*
 * Shows a full-screen dialog with a transparent window background, offering main menu, new game
 * and report-abuse controls, and routes each tap to an OnPartnerQuitListener given at
 * construction. onCreate sets the layout, lets ButterKnife fill the view fields, and then
 * initialize hides the report link when it is not wanted and attaches the click handlers. The back
 * key is swallowed, so the dialog does not close on back.
 */
package tv.talnolio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.talnolio.R;

/**
 * Dialog offering main menu, new game and report-abuse options
 * 
 */
public class PartnerQuitDialog extends Dialog {
  // ==========================================================================
  // Fields
  // ==========================================================================
  Button      mMainMenuButton;
  Button      mNewGameButton;
  TextView    mReportAbuseTextView;

  /**
   * Read in initialize; false hides the report-abuse text so it takes no space.
   */
  private boolean mShowReportAbusiveUser;
  /**
   * Receives the three callbacks; set once in the constructor.
   */
  OnPartnerQuitListener mListener;

  // ==========================================================================
  // Constructors
  // ==========================================================================
  public PartnerQuitDialog(Context context, boolean showReportAbusiveUser,
					            		OnPartnerQuitListener listener) {
    super(context, android.R.style.Theme_Black_NoTitleBar);
    mShowReportAbusiveUser = showReportAbusiveUser;
    mListener = listener;
  }

  // ==========================================================================
  // Public Methods
  // ==========================================================================
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before injection, since the injector looks the views up in this
    // content, and initialize must follow injection because it uses the fields.
    setContentView(R.layout.dialog_partner_quit);
    // Clears the theme's black window background so only the layout's own drawing shows.
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    ButterKnife.inject(this);
    initialize();
  }

  @Override
  public void onBackPressed() {
    // Override so back button won't exit
  }

  // ==========================================================================
  // Private Methods
  // ==========================================================================
  /**
   * Initializes the Dialog information and logic
   */
  private void initialize() {
    // Remove report abusive user if it isn't supposed to be present
    if (!mShowReportAbusiveUser) {
      mReportAbuseTextView.setVisibility(View.GONE);
    }

    // Main menu and new game dismiss first and then notify the listener; report abuse below only
    // notifies, leaving the dialog showing.
    mMainMenuButton.setOnClickListener(new View.OnClickListener() {
    	@Override
      public void onClick(View v) {
  	    dismiss();
  	    mListener.onMainMenuClicked();
      }
    });

    mNewGameButton.setOnClickListener(new View.OnClickListener() {
    	@Override
      public void onClick(View v) {
    	  dismiss();
    	  mListener.onNewGameClicked();
      }
    });

    mReportAbuseTextView.setOnClickListener(new View.OnClickListener() {
    	@Override
      public void onClick(View v) {
    		mListener.onReportAbusiveUserClicked();
      }
    });
  }

  // ==========================================================================
  // Inner Classes
  // ==========================================================================
  /**
   * Listener for user input
   */
  public interface OnPartnerQuitListener {
    public void onMainMenuClicked();
    public void onNewGameClicked();
    public void onReportAbusiveUserClicked();
  }
}
