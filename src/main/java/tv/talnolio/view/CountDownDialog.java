package tv.talnolio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.talnolio.R;

/**
 * Full-screen dialog without a title bar, whose window background is made transparent in onCreate.
 */
public class CountDownDialog extends Dialog
{
    /**
     * View elements in this layout.
     */
    TextView mCountTextView;

    /**
     * Count down timer object to show number of seconds remaining.
     */
    private CountDownTimer mCountDownTimer;
    public final long ONE_SECOND_MILLIS = 1000;
    /**
     * 4000 ms in total, with a tick every second.
     */
    public final long COUNTDOWN_TIME = 4 * ONE_SECOND_MILLIS;

    /**
     * Listener notified when the countdown finishes.
     */
    OnCountDownListener mListener;

    /**
     * Defines methods that listen to events of this dialog.
     */
    public interface OnCountDownListener
    {
        /**
         * Event listener for when the count down reaches 0.
         */
        void onCountdownFinish();
    }

    public CountDownDialog( Context context, OnCountDownListener listener )
    {
        super( context, android.R.style.Theme_Black_NoTitleBar );
        mListener = listener;
    }

    // -------------------------------------------------------------------------------
    // Lifecycle Related functions
    // -------------------------------------------------------------------------------

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_countdown );
        getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

        // Injection follows setContentView so countdown_count exists; the timer is built here,
        // before onStart starts it.
        ButterKnife.inject( this );
        initializeTimer();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mCountDownTimer.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancelling on stop keeps onFinish from firing after the dialog is hidden; a later
        // onStart restarts the full count.
        mCountDownTimer.cancel();
    }

    // -------------------------------------------------------------------------------
    // Countdown timer related
    // -------------------------------------------------------------------------------

    /**
     * Initializes a countdown timer that will display the remaining seconds.
     *
     * Note that the two numbers set for the {@link android.os.CountDownTimer} constructor affect
     * the way the timer behaves.
     * The first argument is the number of milliseconds in the future from the call to start()
     * until the countdown is done and onFinish() is called.
     * The second argument is the countdown interval which is the interval along the way to
     * receive onTick(long) callbacks.
     */
    private void initializeTimer()
    {
        mCountDownTimer = new CountDownTimer( COUNTDOWN_TIME, ONE_SECOND_MILLIS )
        {
            public void onTick( long millisUntilFinished )
            {
                // Integer division rounds down, e.g. 3999 ms shows 3 and 1500 ms shows 1.
                int seconds = (int) (millisUntilFinished / ONE_SECOND_MILLIS);
                mCountTextView.setText( String.valueOf( seconds ) );
            }

            public void onFinish()
            {
                // The last tick can stop short of 0, so the final 0 is set here before notifying
                // the listener.
                mCountTextView.setText( "0" );
                mListener.onCountdownFinish();
            }
        };
    }

    /**
     * Left empty so the back key cannot dismiss the dialog; it must be closed from code.
     */
    @Override
    public void onBackPressed()
    {
        // Don't allow player to go back by pressing the hardware back key.
    }
}
