/*
 * Account screen that shows the Facebook and Twitter link state and lets the user link, change or
 * unlink each one. onCreateView builds the unlink confirmation and two progress dialogs. It then
 * either fills the two social items from stored accounts or first fetches the linked accounts when
 * a stored account lacks a displayable identity. The item callbacks record pendingNetwork and
 * either open a link page or show the confirmation, whose positive button sends the matching
 * unlink request. onSuccess and onError close the progress dialogs and update stored links and
 * items, and a session error during unlink logs the user out.
 */
package tv.talnolio.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.SnAccountHelper;
import tv.talnolio.helper.SocialLinkHelper;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.SocialAccountDetailsHolder;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.AccountSocialItem;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestLinkedAccounts;
import tv.talnolio.volley.request.RequestUnlinkSocialNetwork;

public class AccountSettingsFragment extends Fragment implements AccountSocialItem.CollapseableOptionsListener, VolleyListener {

    private static final String TAG = AccountSettingsFragment.class.getSimpleName();

    public AccountSocialItem facebookItem;
    public AccountSocialItem twitterItem;

    /**
     * Index-aligned with networkNames: entry i of this array and of unlinkedLogos is used for the
     * i-th name in the brands_social_networks array. Their orders must therefore match, and that
     * array must not hold more than two entries.
     */
    private static final int[] linkedLogos = {
            R.drawable.icon_facebook_logo,
            R.drawable.icon_social_twitter
    };

    private static final int[] unlinkedLogos = {
            R.drawable.icon_facebook_logo_black,
            R.drawable.icon_social_twitter_black
    };

    private String[] networkNames;
    private AlertDialog unlinkDialog;

    /**
     * This progressDialog is for loading the user's linked accounts when the screen opens.
     */
    private ProgressDialog linkProgressDialog;

    public AccountManager accountManager;

    /**
     * This progressDialog is for unlinking the user's accounts.
     */
    ProgressDialog unlinkProgressDialog;

    /**
     * Where this screen was opened from; passed on when opening a link page.
     */
    private SourceType sourceType;

    /**
     * The source type is stored in the arguments under "source" so onCreateView can read it back,
     * including after the fragment is recreated.
     */
    public static AccountSettingsFragment newInstance(SourceType sourceType) {
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("source", sourceType);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** This helper opens the link page of a social network */
    private SocialLinkHelper linkHelper;

    private SnAccountHelper accountHelper;

    /**
     * Storing the SocialNetwork the user last chose to link, change or unlink.
     * NOTE: this will be NULL until then, and again after the unlink dialog is cancelled.
     */
    SocialNetwork pendingNetwork;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_account_settings, null);

        ButterKnife.inject(this, view);

        networkNames = getResources().getStringArray(R.array.brands_social_networks);
        linkHelper = new SocialLinkHelper(getActivity());

        accountManager = SurpriseApplication.getEngine().accountManager;
        accountHelper = new SnAccountHelper();

        if (getArguments() != null) {
            sourceType = (SourceType) getArguments().getSerializable("source");
        }

        // Positive button: maps pendingNetwork to the network whose name fills the progress
        // message and to the unlink request type to send. With a null or other pending network,
        // the network stays NONE and the type stays null.
        unlinkDialog = DialogUtility.buildTwoChoiceDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SocialNetwork network = SocialNetwork.NONE;
                VolleyRequestType requestType = null;
                if (pendingNetwork != null) {
                    switch (pendingNetwork) {
                        case FACEBOOK:
                            network = SocialNetwork.FACEBOOK;
                            requestType = VolleyRequestType.SURPRISE_UNLINK_FB;
                            break;
                        case TWITTER:
                            network = SocialNetwork.TWITTER;
                            requestType = VolleyRequestType.SURPRISE_UNLINK_TW;
                            break;
                    }
                }

                switch (network) {
                    case FACEBOOK:
                        AnalyticsUtility.logEvent("Unlink Facebook from drawer");
                        break;
                    case TWITTER:
                        AnalyticsUtility.logEvent("Unlink Twitter from drawer");
                        break;
                }

                // For Twitter, for example, network.getName() is substituted into the
                // loading_unlink_social_network_account format. The progress dialog then stays up
                // until onSuccess or onError dismisses it.
                String progressString = network.getName();
                String progressMessage = String.format(getString(R.string.loading_unlink_social_network_account), progressString);
                unlinkProgressDialog.setMessage(progressMessage);
                DialogUtility.showDialog(unlinkProgressDialog);

                RequestUnlinkSocialNetwork request = new RequestUnlinkSocialNetwork(AccountSettingsFragment.this, requestType);
                SurpriseApplication.getEngine().volleyHelper.addRequest(request);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling forgets the chosen network, so the next positive click needs a fresh
                // onUnlink to set it again.
                dialog.dismiss();
                pendingNetwork = null;
            }
        });

        String progressTitle = getString(R.string.loading_linked_accounts_title);
        String progressMessage = getString(R.string.loading_linked_accounts_message);
        linkProgressDialog = DialogUtility.createProgressDialog(getActivity(), progressTitle, progressMessage);
        progressTitle = getString(R.string.loading_unlink_social_network_title);
        // The unlink progress message starts empty and is set from the chosen network each time
        // the confirmation is accepted.
        unlinkProgressDialog = DialogUtility.createProgressDialog(getActivity(), progressTitle, "");

        // Accounts are loaded only for networks that AccountManager reports as linked; an unlinked
        // network yields null.
        SnAccount facebookAccount = AccountManager.isFacebookLinked() ? AccountManager.loadFacebookAccount() : null;
        SnAccount twitterAccount = AccountManager.isTwitterLinked() ? AccountManager.loadTwitterAccount() : null;
        // A missing account counts as valid; only a stored account without a displayable identity needs a refresh
        boolean isFbDisplayableIdentityValid = (facebookAccount != null && TextUtils.isEmpty(facebookAccount.getDisplayableIdentity())) ? false : true;
        boolean isTwDisplayableIdentityValid = (twitterAccount != null && TextUtils.isEmpty(twitterAccount.getDisplayableIdentity())) ? false : true;

        // One stored account lacking a display name is enough to refetch all linked accounts. The
        // items are then filled in onSuccess or onError once the progress dialog closes.
        if (!isFbDisplayableIdentityValid || !isTwDisplayableIdentityValid) {
            SurpriseLog.debug(TAG, "Sending link account request");
            DialogUtility.showDialog(linkProgressDialog);
            RequestLinkedAccounts request = new RequestLinkedAccounts(this);
            SurpriseApplication.getEngine().volleyHelper.addRequest(request);
        } else {
            SurpriseLog.debug(TAG, "Fb and Tw both valid");
            populateSocialItems();
        }

        return view;
    }

    @Override
    public void onChangeAccount(SocialNetwork network) {
        // Changing an account opens the same link page as onLink; the two differ only in which
        // callback recorded the network.
        this.pendingNetwork = network;
        linkHelper.openLinkPage(network, sourceType);
    }

    @Override
    public void onUnlink(SocialNetwork network) {
        // The confirmation text is rebuilt on each call with the network name, and the dialog's
        // positive button reads pendingNetwork back.
        this.pendingNetwork = network;
        String message = String.format(getActivity().getString(R.string.message_unlink_account), network.getName());
        unlinkDialog.setMessage(message);
        DialogUtility.showDialog(unlinkDialog);
    }

    @Override
    public void onLink(SocialNetwork network) {
        this.pendingNetwork = network;
        linkHelper.openLinkPage(network, sourceType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all three dialogs so none of them outlives the fragment.
        DialogUtility.cancelDialog(unlinkDialog);
        DialogUtility.cancelDialog(linkProgressDialog);
        DialogUtility.cancelDialog(unlinkProgressDialog);
    }

    @Override
    public final void onSuccess(VolleyRequestType requestType, Object responseObject) {
        switch (requestType) {
            case SURPRISE_LINKED_ACCOUNTS:
                DialogUtility.dismissDialog(linkProgressDialog);
                // A response that is not a list only closes the dialog and leaves the items
                // unfilled.
                if (responseObject instanceof ArrayList) {
                    // Store before proceeding
                    SnAccountHelper.storeLinkedAccounts((ArrayList<SnAccount>) responseObject);
                    populateSocialItems();
                }
                break;
            case SURPRISE_UNLINK_FB:
                // Clears the stored Facebook link before marking the item unlinked, so a later
                // populateSocialItems reads the same state.
                AccountManager.clearFacebookLink();
                facebookItem.setLinked(false);
                DialogUtility.dismissDialog(unlinkProgressDialog);
                String unlinkSuccessMessage = getResources().getString(R.string.unlink_success);
                ToastUtility.showToast(getActivity(), unlinkSuccessMessage);
                break;
            case SURPRISE_UNLINK_TW:
                AccountManager.clearTwitterLink();
                twitterItem.setLinked(false);
                DialogUtility.dismissDialog(unlinkProgressDialog);
                unlinkSuccessMessage = getResources().getString(R.string.unlink_success);
                ToastUtility.showToast(getActivity(), unlinkSuccessMessage);
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError error) {
        switch (requestType) {
            // A failed refresh still fills the items from whatever is stored locally, so the
            // screen is not left blank.
            case SURPRISE_LINKED_ACCOUNTS:
                DialogUtility.dismissDialog(linkProgressDialog);
                populateSocialItems();
                break;
            case SURPRISE_UNLINK_FB:
            case SURPRISE_UNLINK_TW:
                DialogUtility.dismissDialog(unlinkProgressDialog);
                String unlinkErrorMessage = getActivity().getResources().getString(R.string.unlink_error);
                ToastUtility.showToast(getActivity(), unlinkErrorMessage);
                // Only an error whose message is exactly "INVALID_SESSIONID" ends the session. The
                // user is logged out, sent to login marked as coming from the drawer, and this
                // activity finishes; any other error only shows the toast.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    if (error.getMessage().equals("INVALID_SESSIONID")) {
                        AccountManager.logout();
                        LoginRegisterUtility.startLoginActivity(getActivity(), SourceType.FROM_DRAWER, true);
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    /**
     * Perform the process of populating social items
     */
    private void populateSocialItems() {
        // Example: if the first name equals SocialNetwork.FACEBOOK.getName(), index 0 gets the
        // first logo pair and fills facebookItem. A name matching neither network is skipped,
        // although its logos are still read by index.
        for (int i = 0; i < networkNames.length; i++) {
            SocialAccountDetailsHolder holder = new SocialAccountDetailsHolder();
            holder.setLogoID(linkedLogos[i]);
            holder.setUnlinkedLogoID(unlinkedLogos[i]);

            if (networkNames[i].equals(SocialNetwork.FACEBOOK.getName())) {
                holder = prepareHolder(holder, SocialNetwork.FACEBOOK);
                // The linked flag is read from the account manager at fill time, so the item
                // reflects any links just stored by the refresh.
                facebookItem.setSocialAccountDetailsHolder(this, holder, SurpriseApplication.getEngine().accountManager.isFacebookLinked());

            } else if (networkNames[i].equals(SocialNetwork.TWITTER.getName())) {
                holder = prepareHolder(holder, SocialNetwork.TWITTER);
                twitterItem.setSocialAccountDetailsHolder(this, holder, SurpriseApplication.getEngine().accountManager.isTwitterLinked());
            }
        }
    }

    /**
     * Preparing the holder as it appears in multiple places.
     *
     * @param holder the full holder, linked logo id and unlinked logo id already set.
     * @param networkEnum  the enum of the network to populate these details.
     * @return the same holder with the network and its unlinked text set.
     */
    private SocialAccountDetailsHolder prepareHolder(SocialAccountDetailsHolder holder, SocialNetwork networkEnum) {

        // Networks other than Facebook and Twitter get their network set but no unlinked text.
        holder.setSocialNetwork(networkEnum);
        switch (networkEnum) {
            case FACEBOOK:
                holder.setUnlinkedText(getString(R.string.fragment_social_link_facebook_desc));
                break;
            case TWITTER:
                holder.setUnlinkedText(getString(R.string.fragment_social_link_twitter_desc));
                break;
        }
        return holder;
    }
}
