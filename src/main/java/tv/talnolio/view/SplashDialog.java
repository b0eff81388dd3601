package tv.talnolio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import tv.talnolio.R;

/**
 * Splash dialog for the application.
 */
public class SplashDialog extends Dialog {

    /**
     * The maximum amount for the splash time. 
     */
    private static final long MAXIMUM_SPLASH_TIME = 4500L;

    /**
     * Constructor.
     * @param context   The context.
     */
    public SplashDialog(Context context) {
        // The no-title-bar theme keeps the splash free of window chrome.
        super(context, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set the parameters and resources.
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_dialog_layout);

        // Start the termination sequence.
        startTermination();
    }

    /**
     * Back is swallowed, so only the timer or terminateNow can close the splash.
     */
    @Override
    public void onBackPressed() {
        // DO NOTHING!!
    }

    /**
     * Starts the request to terminate the splash screen.
     */
    private void startTermination() {
        // The Handler uses the looper of the thread running onCreate, so dismiss runs on that
        // thread 4500 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                terminateNow();
            }
        }, MAXIMUM_SPLASH_TIME);
    }

    /**
     * Terminates the splash screen immediately.
     */
    final void terminateNow() {
       // Package-visible so callers in this package can close the splash before the timer fires.
       dismiss();
    }
}
