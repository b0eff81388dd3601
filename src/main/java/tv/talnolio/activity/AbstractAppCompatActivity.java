package tv.talnolio.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import tv.talnolio.manager.AccountManager;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.HockeyAppUtility;

/**
 * Base of the app's AppCompat screens. Each screen shown is tracked as an analytics view, and its
 * session ends when it leaves; crash reporting is registered as it shows.
 */
public abstract class AbstractAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        HockeyAppUtility.registerCrashManager(this);
        AnalyticsUtility.trackScreenView(this, AccountManager.loadPrivateProfile().userName);
    }

    @Override
    protected void onPause() {
        AnalyticsUtility.endSession();
        super.onPause();
    }

    /**
     * Shown only while this activity is not finishing, so the dialog never outlives its window.
     */
    public void showProgressDialog(ProgressDialog progressDialog) {
        if (!isFinishing()) {
            DialogUtility.showDialog(progressDialog);
        }
    }

    public void dismissProgressDialog(ProgressDialog progressDialog) {
        DialogUtility.dismissDialog(progressDialog);
    }
}
