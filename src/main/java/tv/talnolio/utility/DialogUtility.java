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

/**
 * Builds the app's alert dialogs. All of them are created through createDialog, so button
 * placement follows the list order.
 */
public class DialogUtility {
    public interface ReportAbuseListener {
        void onReportSubmitted(String str);
    }

    public interface ShareToSocialListener {
        void onShareSubmitted(String str, SocialNetwork socialNetwork);
    }

    public interface ShareViaSocialListener {
        void onDialogReady(AlertDialog alertDialog);

        void onNetworkSelected(SocialNetwork socialNetwork);
    }

    // Buttons are assigned in order: negative, neutral, positive
    private static AlertDialog createDialog(Context context, int i, View view, String str, String str2, ArrayList<DialogButtonObject> arrayList) {
        // An icon id of 0 or less means no icon. A null title, message or view is simply left out.
        // List entries past the third are ignored, and an empty list gives a dialog with no
        // buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (i > 0) {
            builder.setIcon(i);
        }
        if (str != null) {
            builder.setTitle(str);
        }
        if (str2 != null) {
            builder.setMessage(str2);
        }
        if (view != null) {
            builder.setView(view);
        }
        // Back presses and outside touches won't close these dialogs, so each one relies on its
        // buttons to close it.
        builder.setCancelable(false);
        int size = arrayList.size();
        if (size > 0) {
            builder.setNegativeButton(((DialogButtonObject) arrayList.get(0)).getButtonLabel(), ((DialogButtonObject) arrayList.get(0)).getOnClickListener());
        }
        if (size >= 2) {
            builder.setNeutralButton(((DialogButtonObject) arrayList.get(1)).getButtonLabel(), ((DialogButtonObject) arrayList.get(1)).getOnClickListener());
        }
        if (size >= 3) {
            builder.setPositiveButton(((DialogButtonObject) arrayList.get(2)).getButtonLabel(), ((DialogButtonObject) arrayList.get(2)).getOnClickListener());
        }
        return builder.create();
    }

    /**
     * Three buttons: dismiss on the negative, register on the neutral and login on the positive.
     * Both register and login keep the source type so the started activity knows where it came
     * from.
     */
    public static AlertDialog buildSourceDialog(final Context context, final SourceType sourceType) {
        String string = context.getResources().getString(R.string.login_required_dialog_title);
        String string2 = context.getResources().getString(R.string.login_required_dialog_message);
        String string3 = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        String string4 = context.getResources().getString(R.string.dialog_button_register);
        DialogInterface.OnClickListener registerListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // The activity is started first and the dialog is dismissed afterwards.
                LoginRegisterUtility.startRegisterActivity(context, sourceType);
                dialogInterface.dismiss();
            }
        };
        String string5 = context.getResources().getString(R.string.dialog_button_login);
        DialogInterface.OnClickListener loginListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                LoginRegisterUtility.startLoginActivity(context, sourceType, false);
                dialogInterface.dismiss();
            }
        };
        DialogButtonObject dialogButtonObject = new DialogButtonObject(string3, dismissListener);
        DialogButtonObject dialogButtonObject2 = new DialogButtonObject(string4, registerListener);
        DialogButtonObject dialogButtonObject3 = new DialogButtonObject(string5, loginListener);
        ArrayList<DialogButtonObject> arrayList = new ArrayList<>();
        arrayList.add(dialogButtonObject);
        arrayList.add(dialogButtonObject2);
        arrayList.add(dialogButtonObject3);
        return createDialog(context, R.drawable.dialog_alert_icon, null, string, string2, arrayList);
    }

    /**
     * Two buttons: dismiss on the negative and open-link on the neutral. The link listener makes
     * no dismiss call of its own and relies on the AlertDialog's default closing after a button
     * click.
     */
    public static AlertDialog buildSocialLinkDialog(final Context context, final SocialLinkHelper socialLinkHelper, final SocialNetwork socialNetwork, final SourceType sourceType) {
        DialogInterface.OnClickListener linkListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                socialLinkHelper.openLinkPage(socialNetwork, sourceType);
            }
        };
        String string = context.getResources().getString(R.string.link_account_dialog_title);
        String string2 = context.getResources().getString(R.string.link_account_dialog_message);
        String string3 = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        String string4 = context.getResources().getString(R.string.dialog_button_link);
        DialogButtonObject dialogButtonObject = new DialogButtonObject(string3, dismissListener);
        DialogButtonObject dialogButtonObject2 = new DialogButtonObject(string4, linkListener);
        ArrayList<DialogButtonObject> arrayList = new ArrayList<>();
        arrayList.add(dialogButtonObject);
        arrayList.add(dialogButtonObject2);
        return createDialog(context, R.drawable.dialog_alert_icon, null, string, string2, arrayList);
    }

    /**
     * The first listener goes to the negative button and the second to the neutral one. There is
     * no positive button. Callers own all closing behaviour.
     */
    public static AlertDialog buildTwoChoiceDialog(Context context, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        String string = context.getResources().getString(R.string.unlink_dialog_title);
        String string2 = context.getResources().getString(R.string.unlink_dialog_message);
        String string3 = context.getResources().getString(R.string.dialog_button_yes);
        String string4 = context.getResources().getString(R.string.dialog_button_no);
        ArrayList<DialogButtonObject> arrayList = new ArrayList<>();
        DialogButtonObject dialogButtonObject = new DialogButtonObject(string3, onClickListener);
        DialogButtonObject dialogButtonObject2 = new DialogButtonObject(string4, onClickListener2);
        arrayList.add(dialogButtonObject);
        arrayList.add(dialogButtonObject2);
        return createDialog(context, R.drawable.dialog_alert_icon, null, string, string2, arrayList);
    }

    /**
     * Lists Facebook then Twitter. If the tapped network is already linked, the caller gets
     * onNetworkSelected. Otherwise the caller receives a link dialog through onDialogReady and
     * decides when to show it. The share dialog itself stays open after a row is tapped.
     */
    public static AlertDialog buildShareViaDialog(final Activity activity, final SourceType sourceType, final ShareViaSocialListener shareViaSocialListener) {
        String string = activity.getResources().getString(R.string.share_via_dialog_title);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        View inflate = layoutInflater.inflate(R.layout.dialog_share_via_social, null);
        ListView listView = (ListView) inflate.findViewById(R.id.share_via_social_list_view);
        final ArrayList<ShareViaSocialListObject> arrayList = new ArrayList<>();
        ShareViaSocialListObject shareViaSocialListObject = new ShareViaSocialListObject(SocialNetwork.FACEBOOK, R.drawable.share_icon_facebook, R.color.share_facebook_text);
        ShareViaSocialListObject shareViaSocialListObject2 = new ShareViaSocialListObject(SocialNetwork.TWITTER, R.drawable.share_icon_twitter, R.color.share_twitter_text);
        arrayList.add(shareViaSocialListObject);
        arrayList.add(shareViaSocialListObject2);
        ShareViaSocialListAdapter shareViaSocialListAdapter = new ShareViaSocialListAdapter(activity, arrayList);
        listView.setAdapter(shareViaSocialListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The row position indexes the same list passed to the adapter. Reordering one
                // without the other would select the wrong network.
                SocialNetwork socialNetwork = ((ShareViaSocialListObject) arrayList.get(i)).getSocialNetwork();
                if (LinkUtility.isNetworkLinked(socialNetwork)) {
                    shareViaSocialListener.onNetworkSelected(socialNetwork);
                } else {
                    shareViaSocialListener.onDialogReady(LinkUtility.createLinkDialog(activity, socialNetwork, sourceType));
                }
            }
        });
        String string2 = activity.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        ArrayList<DialogButtonObject> arrayList2 = new ArrayList<>();
        arrayList2.add(new DialogButtonObject(string2, dismissListener));
        // An icon id of 0 means no icon. The message is null because the list view is the content.
        return createDialog(activity, 0, inflate, string, null, arrayList2);
    }

    /**
     * The title is a prefix string followed by the network name. The hint depends on the network.
     * The text and integer are passed to TextInputView unchanged.
     */
    public static AlertDialog buildShareToDialog(final Context context, final SocialNetwork socialNetwork, String str, int i, final ShareToSocialListener shareToSocialListener) {
        String string = context.getResources().getString(R.string.share_to_dialog_title_prefix) + socialNetwork.getName();
        String toString = "";
        // Networks other than FACEBOOK and TWITTER keep an empty hint.
        switch (socialNetwork) {
            case FACEBOOK:
                toString = context.getResources().getString(R.string.share_to_facebook_hint);
                break;
            case TWITTER:
                toString = context.getResources().getString(R.string.share_to_twitter_hint);
                break;
        }
        final TextInputView textInputView = new TextInputView(context, i, str, toString);
        String string2 = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        String string3 = context.getResources().getString(R.string.dialog_button_share);
        DialogInterface.OnClickListener shareListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // The text is read when the button is clicked, so the caller gets whatever was
                // typed at that moment.
                shareToSocialListener.onShareSubmitted(textInputView.getText(), socialNetwork);
            }
        };
        ArrayList<DialogButtonObject> arrayList = new ArrayList<>();
        DialogButtonObject dialogButtonObject = new DialogButtonObject(string2, dismissListener);
        DialogButtonObject dialogButtonObject2 = new DialogButtonObject(string3, shareListener);
        arrayList.add(dialogButtonObject);
        arrayList.add(dialogButtonObject2);
        return createDialog(context, 0, textInputView, string, null, arrayList);
    }

    /**
     * The caller's listener sits on the neutral button and dismiss sits on the negative. There is
     * no message view, only the title and the message string.
     */
    public static AlertDialog buildConfirmDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        String string = context.getResources().getString(R.string.retweet_dialog_title);
        String string2 = context.getResources().getString(R.string.retweet_dialog_message);
        String string3 = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        String string4 = context.getResources().getString(R.string.dialog_button_retweet);
        ArrayList<DialogButtonObject> arrayList = new ArrayList<>();
        DialogButtonObject dialogButtonObject = new DialogButtonObject(string3, dismissListener);
        DialogButtonObject dialogButtonObject2 = new DialogButtonObject(string4, onClickListener);
        arrayList.add(dialogButtonObject);
        arrayList.add(dialogButtonObject2);
        return createDialog(context, 0, null, string, string2, arrayList);
    }

    /**
     * The input starts empty. The caller receives the typed text when the report button is
     * pressed.
     */
    public static AlertDialog buildReportAbuseDialog(Context context, final ReportAbuseListener reportAbuseListener) {
        String string = context.getResources().getString(R.string.report_abuse_dialog_title);
        String string2 = context.getResources().getString(R.string.report_abuse_hint);
        final TextInputView textInputView = new TextInputView(context, 0, "", string2);
        String string3 = context.getResources().getString(R.string.dialog_button_cancel);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        String string4 = context.getResources().getString(R.string.dialog_button_report);
        DialogInterface.OnClickListener reportListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                reportAbuseListener.onReportSubmitted(textInputView.getText());
            }
        };
        ArrayList<DialogButtonObject> arrayList = new ArrayList<>();
        DialogButtonObject dialogButtonObject = new DialogButtonObject(string3, dismissListener);
        DialogButtonObject dialogButtonObject2 = new DialogButtonObject(string4, reportListener);
        arrayList.add(dialogButtonObject);
        arrayList.add(dialogButtonObject2);
        return createDialog(context, 0, textInputView, string, null, arrayList);
    }

    /**
     * Not cancelable, so the caller has to dismiss it when the work finishes.
     */
    public static ProgressDialog createProgressDialog(Context context, String str, String str2) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(str);
        progressDialog.setMessage(str2);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Null is ignored. A dialog that is already showing is not shown again.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Null is ignored, and so is a dialog that isn't showing.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike dismissDialog, this calls cancel whether or not the dialog is showing, so any cancel
     * listener runs.
     */
    public static void cancelDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
