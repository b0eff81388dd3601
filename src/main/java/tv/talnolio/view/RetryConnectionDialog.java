/*
 * Shows a full-screen dialog, with a transparent window background, offering three ways out of a
 * lost connection: retry, new game or main menu. onCreate sets the layout, binds the views with
 * ButterKnife, then attaches the click handlers. Each handler dismisses the dialog before calling
 * the matching OnRetryConnectionListener method.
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

public class RetryConnectionDialog extends Dialog {

    TextView mRetryTextView;

    Button mMainMenuButton;

    Button mNewGameButton;

    /**
     * Used without a null check, so the constructor must receive a non-null listener.
     */
    OnRetryConnectionListener mListener;

    public RetryConnectionDialog(Context context, OnRetryConnectionListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_retry_connection);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Has to come after setContentView so the views exist, and before initialize, which uses
        // the bound fields.
        ButterKnife.inject(this);
        initialize();
    }

    private void initialize() {
        mMainMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetryConnectionDialog.this.dismiss();
                mListener.onMainMenuClicked();
            }
        });

        mNewGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetryConnectionDialog.this.dismiss();
                mListener.onNewGameClicked();
            }
        });

        mRetryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetryConnectionDialog.this.dismiss();
                mListener.onRetryClicked();
            }
        });
    }

    /**
     * Does nothing, so the back key cannot close the dialog; the user must take one of the three
     * choices.
     */
    @Override
    public void onBackPressed() {

    }

    public interface OnRetryConnectionListener {
        void onRetryClicked();
        void onNewGameClicked();
        void onMainMenuClicked();
    }
}
