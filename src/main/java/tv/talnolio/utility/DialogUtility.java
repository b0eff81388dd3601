/*
 * Builds the app's alert dialogs for login prompts, account linking, unlinking, sharing, retweet
 * confirmation and abuse reports, and offers null-checked helpers to show, dismiss and cancel
 * dialogs. Each builder loads its strings from resources, wraps each label and click listener in a
 * DialogButtonObject, and hands the list to createDialog, which maps list order onto the dialog's
 * button slots. Text-entry dialogs use a TextInputView as content and read its text only when the
 * submit button is clicked. The builders return dialogs without showing them, so callers pass them
 * to showDialog, and results come back through the nested listener interfaces.
 */
package tv.talnolio.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.adapter.ShareViaSocialListAdapter;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.helper.SocialLinkHelper;
import tv.talnolio.model.DialogButtonObject;
import tv.talnolio.model.ShareViaSocialListObject;
import tv.talnolio.view.TextInputView;

public class DialogUtility {
    /**
     * Receives the text typed into the report abuse dialog when its report button is clicked.
     */
    public interface ReportAbuseListener {
        void onReportSubmitted(String report);
    }

    /**
     * Receives the edited share text and the target network from the share-to dialog.
     */
    public interface ShareToSocialListener {
        void onShareSubmitted(String text, SocialNetwork socialNetwork);
    }

    /**
     * Callback for the share-via list. onNetworkSelected is called for a network that is already
     * linked, and onDialogReady is called with a link dialog for the caller to show when the
     * network is not linked.
     */
    public interface ShareViaSocialListener {
        void onDialogReady(AlertDialog alertDialog);

        void onNetworkSelected(SocialNetwork socialNetwork);
    }

    // Buttons are assigned in order: negative, neutral, positive
    private static AlertDialog createDialog(Context context, int iconResId, View view, String title, String message, ArrayList<DialogButtonObject> buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A zero or negative id means no icon. A null title, message or view is likewise left out.
        if (iconResId > 0) {
            builder.setIcon(iconResId);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        // The dialog is not cancelable, so the back key and outside touches do not close it. Only
        // a button or code can close it.
        builder.setCancelable(false);
        // An empty list gives a dialog with no buttons, and entries past the third are ignored.
        // With two entries the second one lands in the neutral slot, so the positive slot is used
        // only by three-button dialogs.
        int size = buttons.size();
        if (size > 0) {
            builder.setNegativeButton(buttons.get(0).getButtonLabel(), buttons.get(0).getOnClickListener());
        }
        if (size >= 2) {
            builder.setNeutralButton(buttons.get(1).getButtonLabel(), buttons.get(1).getOnClickListener());
        }
        if (size >= 3) {
            builder.setPositiveButton(buttons.get(2).getButtonLabel(), buttons.get(2).getOnClickListener());
        }
        return builder.create();
    }

    /**
     * Asks the user to log in before continuing. Cancel, Register and Login fill the negative,
     * neutral and positive slots in that order. sourceType is captured by the listeners and handed
     * on to the login or register screen.
     */
    public static AlertDialog buildSourceDialog(final Context context, final SourceType sourceType) {
        String title = context.getResources().getString(R.string.login_required_dialog_title);
        String message = context.getResources().getString(R.string.login_required_dialog_message);
        String cancelLabel = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        };
        String registerLabel = context.getResources().getString(R.string.dialog_button_register);
        DialogInterface.OnClickListener registerListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // The register screen is started from the captured context before the dialog is
                // dismissed.
                LoginRegisterUtility.startRegisterActivity(context, sourceType);
                dialogInterface.dismiss();
            }
        };
        String loginLabel = context.getResources().getString(R.string.dialog_button_login);
        DialogInterface.OnClickListener loginListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                LoginRegisterUtility.startLoginActivity(context, sourceType, false);
                dialogInterface.dismiss();
            }
        };
        DialogButtonObject cancelButton = new DialogButtonObject(cancelLabel, dismissListener);
        DialogButtonObject registerButton = new DialogButtonObject(registerLabel, registerListener);
        DialogButtonObject loginButton = new DialogButtonObject(loginLabel, loginListener);
        ArrayList<DialogButtonObject> buttons = new ArrayList<>();
        buttons.add(cancelButton);
        buttons.add(registerButton);
        buttons.add(loginButton);
        return createDialog(context, R.drawable.dialog_alert_icon, null, title, message, buttons);
    }

    /**
     * Offers to link the given network, with Cancel in the negative slot and Link in the neutral
     * slot. The link listener passes the network and source type to the helper and does not call
     * dismiss itself.
     */
    public static AlertDialog buildSocialLinkDialog(final Context context, final SocialLinkHelper socialLinkHelper, final SocialNetwork socialNetwork, final SourceType sourceType) {
        DialogInterface.OnClickListener linkListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                socialLinkHelper.openLinkPage(socialNetwork, sourceType);
            }
        };
        String title = context.getResources().getString(R.string.link_account_dialog_title);
        String message = context.getResources().getString(R.string.link_account_dialog_message);
        String cancelLabel = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        };
        String linkLabel = context.getResources().getString(R.string.dialog_button_link);
        DialogButtonObject cancelButton = new DialogButtonObject(cancelLabel, dismissListener);
        DialogButtonObject linkButton = new DialogButtonObject(linkLabel, linkListener);
        ArrayList<DialogButtonObject> buttons = new ArrayList<>();
        buttons.add(cancelButton);
        buttons.add(linkButton);
        return createDialog(context, R.drawable.dialog_alert_icon, null, title, message, buttons);
    }

    /**
     * Unlink confirmation with listeners supplied by the caller. Yes is added first, so it becomes
     * the negative button and No becomes the neutral one.
     */
    public static AlertDialog buildTwoChoiceDialog(Context context, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        String title = context.getResources().getString(R.string.unlink_dialog_title);
        String message = context.getResources().getString(R.string.unlink_dialog_message);
        String yesLabel = context.getResources().getString(R.string.dialog_button_yes);
        String noLabel = context.getResources().getString(R.string.dialog_button_no);
        ArrayList<DialogButtonObject> buttons = new ArrayList<>();
        DialogButtonObject yesButton = new DialogButtonObject(yesLabel, yesListener);
        DialogButtonObject noButton = new DialogButtonObject(noLabel, noListener);
        buttons.add(yesButton);
        buttons.add(noButton);
        return createDialog(context, R.drawable.dialog_alert_icon, null, title, message, buttons);
    }

    /**
     * Lists Facebook and Twitter in that order, and a tap on an unlinked network produces a link
     * dialog instead of a selection. An item tap does not dismiss this dialog, so the caller
     * decides when to close it.
     */
    public static AlertDialog buildShareViaDialog(final Activity activity, final SourceType sourceType, final ShareViaSocialListener shareViaSocialListener) {
        String title = activity.getResources().getString(R.string.share_via_dialog_title);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The dialog becomes its container through setView in
        // createDialog.
        View content = layoutInflater.inflate(R.layout.dialog_share_via_social, null);
        ListView listView = (ListView) content.findViewById(R.id.share_via_social_list_view);
        // This list is final because the item click listener maps the tapped position back into
        // it. The adapter gets the same list, so positions line up.
        final ArrayList<ShareViaSocialListObject> networks = new ArrayList<>();
        ShareViaSocialListObject facebook = new ShareViaSocialListObject(SocialNetwork.FACEBOOK, R.drawable.share_icon_facebook, R.color.share_facebook_text);
        ShareViaSocialListObject twitter = new ShareViaSocialListObject(SocialNetwork.TWITTER, R.drawable.share_icon_twitter, R.color.share_twitter_text);
        networks.add(facebook);
        networks.add(twitter);
        ShareViaSocialListAdapter shareViaSocialListAdapter = new ShareViaSocialListAdapter(activity, networks);
        listView.setAdapter(shareViaSocialListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SocialNetwork socialNetwork = networks.get(position).getSocialNetwork();
                // Linked state is checked at tap time, not when the dialog is built.
                if (LinkUtility.isNetworkLinked(socialNetwork)) {
                    shareViaSocialListener.onNetworkSelected(socialNetwork);
                } else {
                    // LinkUtility builds the link dialog, and showing it is left to the listener.
                    shareViaSocialListener.onDialogReady(LinkUtility.createLinkDialog(activity, socialNetwork, sourceType));
                }
            }
        });
        String cancelLabel = activity.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        };
        ArrayList<DialogButtonObject> buttons = new ArrayList<>();
        buttons.add(new DialogButtonObject(cancelLabel, dismissListener));
        // No icon and no message. The inflated list is the content, and Cancel is the only button.
        return createDialog(activity, 0, content, title, null, buttons);
    }

    /**
     * The title is a prefix string followed by the network name. The hint depends on the network.
     * The text and maximum length are passed to TextInputView unchanged.
     */
    public static AlertDialog buildShareToDialog(final Context context, final SocialNetwork socialNetwork, String text, int maxLength, final ShareToSocialListener shareToSocialListener) {
        String title = context.getResources().getString(R.string.share_to_dialog_title_prefix) + socialNetwork.getName();
        String hint = "";
        // For any network other than these two, the hint stays empty.
        switch (socialNetwork) {
            case FACEBOOK:
                hint = context.getResources().getString(R.string.share_to_facebook_hint);
                break;
            case TWITTER:
                hint = context.getResources().getString(R.string.share_to_twitter_hint);
                break;
        }
        final TextInputView textInputView = new TextInputView(context, maxLength, text, hint);
        String cancelLabel = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        };
        String shareLabel = context.getResources().getString(R.string.dialog_button_share);
        DialogInterface.OnClickListener shareListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // The text is read when Share is clicked, so it reflects the user's edits.
                shareToSocialListener.onShareSubmitted(textInputView.getText(), socialNetwork);
            }
        };
        ArrayList<DialogButtonObject> buttons = new ArrayList<>();
        DialogButtonObject cancelButton = new DialogButtonObject(cancelLabel, dismissListener);
        DialogButtonObject shareButton = new DialogButtonObject(shareLabel, shareListener);
        buttons.add(cancelButton);
        buttons.add(shareButton);
        return createDialog(context, 0, textInputView, title, null, buttons);
    }

    /**
     * Retweet confirmation, with Cancel as the negative button and the caller's listener behind
     * the neutral Retweet button.
     */
    public static AlertDialog buildConfirmDialog(Context context, DialogInterface.OnClickListener confirmListener) {
        String title = context.getResources().getString(R.string.retweet_dialog_title);
        String message = context.getResources().getString(R.string.retweet_dialog_message);
        String cancelLabel = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        };
        String retweetLabel = context.getResources().getString(R.string.dialog_button_retweet);
        ArrayList<DialogButtonObject> buttons = new ArrayList<>();
        DialogButtonObject cancelButton = new DialogButtonObject(cancelLabel, dismissListener);
        DialogButtonObject retweetButton = new DialogButtonObject(retweetLabel, confirmListener);
        buttons.add(cancelButton);
        buttons.add(retweetButton);
        return createDialog(context, 0, null, title, message, buttons);
    }

    public static AlertDialog buildReportAbuseDialog(Context context, final ReportAbuseListener reportAbuseListener) {
        String title = context.getResources().getString(R.string.report_abuse_dialog_title);
        String hint = context.getResources().getString(R.string.report_abuse_hint);
        // The input starts with empty text and the report hint, and 0 is passed as the length
        // argument.
        final TextInputView textInputView = new TextInputView(context, 0, "", hint);
        String cancelLabel = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        };
        String reportLabel = context.getResources().getString(R.string.dialog_button_report);
        DialogInterface.OnClickListener reportListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Reads the field's text at click time and passes it on, whatever it holds.
                reportAbuseListener.onReportSubmitted(textInputView.getText());
            }
        };
        ArrayList<DialogButtonObject> buttons = new ArrayList<>();
        DialogButtonObject cancelButton = new DialogButtonObject(cancelLabel, dismissListener);
        DialogButtonObject reportButton = new DialogButtonObject(reportLabel, reportListener);
        buttons.add(cancelButton);
        buttons.add(reportButton);
        return createDialog(context, 0, textInputView, title, null, buttons);
    }

    /**
     * The progress dialog cannot be closed with the back key, so the caller must close it, for
     * example through dismissDialog.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Null-safe. Skips show when the dialog is already visible, so it is not shown twice.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Null-safe, and does nothing when the dialog is not showing.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike dismissDialog, this calls cancel even when the dialog is hidden, which also runs any
     * cancel listener set on the dialog.
     */
    public static void cancelDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
