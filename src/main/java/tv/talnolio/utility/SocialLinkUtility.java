/*
 * Clears the stored link for Facebook or Twitter, then shows a dialog offering to link that
 * network again.
 */
package tv.talnolio.utility;

import android.app.Activity;
import android.app.AlertDialog;

import tv.talnolio.R;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.SocialLinkHelper;

public class SocialLinkUtility {

    public static AlertDialog createSocialLinkDialog(Activity activity, SocialNetwork network, SourceType source) {
        String message;
        // Any other network returns null before anything is cleared or shown, so callers must
        // handle a null dialog.
        switch (network) {
            case FACEBOOK:
                SurpriseApplication.getEngine().accountManager.clearFacebookLink();
                break;
            case TWITTER:
                SurpriseApplication.getEngine().accountManager.clearTwitterLink();
                break;
            default:
                return null;
        }

        message = String
                .format(activity.getString(R.string.link_dialog_message),
                        network.getName());

        AlertDialog alertDialog = DialogUtility.buildSocialLinkDialog(activity,
                new SocialLinkHelper(activity), network, source);

        alertDialog.setMessage(message);

        // Unlike LinkUtility.createLinkDialog, this dialog is already showing when it is returned.
        DialogUtility.showDialog(alertDialog);

        return alertDialog;
    }
}
