/*
 * Gates a click behind account state. On each click it reads the stored logged-in flag, and a
 * logged-out user gets a login prompt that was built once at construction for the given source
 * type. For a logged-in user, the check type decides whether a Facebook or Twitter link is also
 * required. A missing link opens a freshly built social-link dialog and stops there. Only when
 * every required condition holds does it pass the clicked view and check type to the
 * OnAccountCheckListener callback.
 */
package tv.talnolio.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import tv.talnolio.R;
import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.SocialLinkHelper;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.utility.DialogUtility;

public class AccountCheckOnClickListener implements View.OnClickListener {

    /**
     * Taken from the activity; used to build the dialogs and to resolve the not-linked message
     * string.
     */
    private Context context;

    private AccountCheckType checkType;
    private SourceType sourceType;

    private AccountManager accountManager;
    private SocialLinkHelper socialLinkHelper;

    /**
     * Rebuilt on every click that finds a missing link, so it only holds the most recently shown
     * link dialog.
     */
    private AlertDialog linkDialog;
    private AlertDialog loginDialog;

    private OnAccountCheckListener listener;

    public AccountCheckOnClickListener(Activity activity, AccountCheckType checkType,
                                       SourceType sourceType,
                                       OnAccountCheckListener listener) {
        this.context = activity;
        accountManager = SurpriseApplication.getEngine().accountManager;
        socialLinkHelper = new SocialLinkHelper(activity);
        this.checkType = checkType;
        this.sourceType = sourceType;
        // Built once and reused on every logged-out click, so its content depends only on the
        // source type given here.
        loginDialog = DialogUtility.buildSourceDialog(context, sourceType);
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // The key must match the one written by AccountManager.saveSafezoneSession and reset by
        // logout; with no stored value the default false sends the click to the login dialog.
        if (SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", false)) {
            switch (checkType) {
                // Being logged in is all this type needs, so it falls through to the success
                // callback.
                case ACCOUNT_CHECK_LOGGED_IN:
                    break;
                case ACCOUNT_CHECK_FB_LINKED:
                    if (!AccountManager.isFacebookLinked()) {
                        showLinkDialog(SocialNetwork.FACEBOOK);
                        // Returning here keeps the callback from firing while the link is missing;
                        // the user has to link and then click again.
                        return;
                    }
                    break;
                case ACCOUNT_CHECK_TW_LINKED:
                    if (!AccountManager.isTwitterLinked()) {
                        showLinkDialog(SocialNetwork.TWITTER);
                        return;
                    }
                    break;
                // Any other check type is treated like ACCOUNT_CHECK_LOGGED_IN and needs only a
                // login.
                default:
                    break;
            }

            listener.onAccountCheckSuccessful(view, checkType);
        } else {
            DialogUtility.showDialog(loginDialog);
        }
    }

    private void showLinkDialog(SocialNetwork network) {
        // The not-linked string is a format pattern whose argument is the network's display name.
        String message = String.format(context.getString(R.string.account_m_not_linked),
                network.getName());
        linkDialog = DialogUtility.buildSocialLinkDialog(context, socialLinkHelper,
                network, sourceType);
        // The message is set after the builder returns, so it replaces any message the builder
        // set.
        linkDialog.setMessage(message);
        DialogUtility.showDialog(linkDialog);
    }

    /**
     * Receives only clicks that passed the check, with the original view, so one listener can
     * serve several buttons.
     */
    public interface OnAccountCheckListener {
        void onAccountCheckSuccessful(View v, AccountCheckType checkType);
    }
}
