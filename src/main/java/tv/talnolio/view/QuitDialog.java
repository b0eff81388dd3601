/*
 * Shows a full-screen quit confirmation dialog with a transparent window background and reports
 * the choice to an OnQuitListener given at construction. onCreate sets the layout, binds the views
 * with ButterKnife, then wires the click handlers. Yes dismisses the dialog and then notifies the
 * listener, no only dismisses, and the report-abuse text notifies without dismissing.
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

public class QuitDialog extends Dialog {
    private static final String TAG = QuitDialog.class.getSimpleName();

    Button mYesButton;

    Button mNoButton;

    TextView mReportAbuseTextView;

    /**
     * Never null-checked, so the listener passed to the constructor must be non-null before any
     * click.
     */
    OnQuitListener mListener;

    public QuitDialog(Context context, OnQuitListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_quit);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Must follow setContentView, because the injector looks the views up in the content just
        // set. initialize then depends on these fields being filled.
        ButterKnife.inject(this);
        initialize();
    }

    private void initialize() {
        mYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closing.
                QuitDialog.this.dismiss();
                mListener.onYesClicked();
            }
        });

        mNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuitDialog.this.dismiss();
            }
        });

        mReportAbuseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onReportAbusiveUserClicked();
            }
        });
    }

    /**
     * The empty body swallows the back key, so the dialog closes only through its buttons or a
     * dismiss call from code.
     */
    @Override
    public void onBackPressed() {

    }

    public interface OnQuitListener {

        void onYesClicked();

        void onReportAbusiveUserClicked();
    }
}
