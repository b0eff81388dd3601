/*
 * Answers whether a social network account is linked and builds the dialog that offers to link
 * one.
 */
package tv.talnolio.utility;

import android.app.Activity;
import android.app.AlertDialog;

import tv.talnolio.R;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.SocialLinkHelper;
import tv.talnolio.manager.AccountManager;

public class LinkUtility {
    private static AccountManager accountManager = SurpriseApplication.getEngine().accountManager;

    public static boolean isNetworkLinked(SocialNetwork network) {
        boolean result = false;

        // Only Facebook and Twitter are checked; any other network reports false.
        switch (network) {
            case FACEBOOK:
                result = AccountManager.isFacebookLinked();
                break;
            case TWITTER:
                result = AccountManager.isTwitterLinked();
                break;
            default:
                break;
        }

        return result;
    }

    public static AlertDialog createLinkDialog(Activity activity, SocialNetwork network, SourceType sourceType) {
        // The network's display name fills the placeholder in the link-dialog message.
        String message = String.format(activity.getString(
                R.string.link_dialog_message), network.getName());
        AlertDialog alertDialog = DialogUtility.buildSocialLinkDialog(activity,
                new SocialLinkHelper(activity), network, sourceType);

        // This message replaces whatever message the built dialog carried; the dialog is returned
        // without being shown.
        alertDialog.setMessage(message);

        return alertDialog;
    }
}
