/*
 * Starts the web login and register screens, passing the source type under the "source" extra, and
 * runs logout.
 */
package tv.talnolio.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import tv.talnolio.R;
import tv.talnolio.activity.SurpriseWebLoginActivity;
import tv.talnolio.activity.SurpriseWebRegisterActivity;
import tv.talnolio.constant.SourceType;
import tv.talnolio.controller.SurpriseApplication;

public class LoginRegisterUtility {

    public static void startLoginActivity(Context context, SourceType sourceType, boolean doFinish) {
        Intent intent = new Intent(context, SurpriseWebLoginActivity.class);
        intent.putExtra("source",
                sourceType);
        // With doFinish, FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing login
        // activity in the task instead of stacking another copy; setFlags replaces any flags
        // already on the intent.
        if (doFinish) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void startRegisterActivity(Context context, SourceType sourceType) {
        Intent intent = new Intent(context, SurpriseWebRegisterActivity.class);
        intent.putExtra("source",
                sourceType);
        context.startActivity(intent);
    }

    /**
     * Logs out, shows a confirmation toast, opens login without clearing the stack, then finishes
     * the calling activity so Back does not return to it.
     */
    public static void logout(Activity activity, SourceType sourceType) {
        SurpriseApplication.getEngine().accountManager
                .logout();
        ToastUtility.showToast(activity, activity.getResources().getString(R.string.success_logout));
        startLoginActivity(activity, sourceType, false);
        activity.finish();
    }
}
