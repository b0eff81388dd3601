/*
 * Hosts the SSO web sign-in fragment and turns a successful SSO sign-in into a signed-in app
 * account. SSO failures show a toast and close the screen, while the register and forgot-password
 * redirects hand off elsewhere and close it too. After the GCM step, the device id feeds a
 * Surprise login request. Its Volley result either saves the private profile and linked social
 * accounts and logs an analytics event, or logs the user out. One progress dialog, created in
 * onCreate, covers the GCM and network steps.
 */
package tv.talnolio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.fragment.SsoWebSignInFragment;
import com.selvarex.ssohelper.listener.OnWebSignInListener;
import com.selvarex.ssohelper.main.SsoWebHelper;
import com.selvarex.ssohelper.model.AppClientInfo;
import com.selvarex.ssohelper.model.GetTokenResponse;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.constant.ActionType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.GcmRegistrationHelper;
import tv.talnolio.helper.GcmRegistrationHelper.OnRegistrationListener;
import tv.talnolio.helper.SnAccountHelper;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.DisplayableProfile;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.model.SurpriseLoginResponse;
import tv.talnolio.utility.AnalyticsEventNameUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestSurpriseLogin;

/**
 * This Activity manages user's log in
 */
public class SurpriseWebLoginActivity extends AbstractAppCompatActivity implements
		OnWebSignInListener, OnRegistrationListener, VolleyListener {
	private static final String TAG = SurpriseWebLoginActivity.class.getSimpleName();

	private SsoWebHelper ssoWebHelper;
	private GcmRegistrationHelper gcmRegistrationHelper;
	private AccountManager accountManager;
	private SnAccountHelper snAccountHelper;
	private ProgressDialog progressDialog;
	private SourceType sourceType;

	/**
	 * Package-private so the view injector can assign it. ButterKnife.inject sets it in onCreate,
	 * and it serves as the container id for the sign-in fragment.
	 */
	FrameLayout fragmentHolderLayout;

	/**
	 * ACTIVITY LIFECYCLE
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_holder);
		ButterKnife.inject(this);

		// Client id and secret come from string resources, and the is_production flag is passed
		// straight through to SsoWebHelper.
		AppClientInfo appClientInfo = new AppClientInfo(getString(R.string.auth_client_id), getString(R.string.auth_client_secret));
		boolean isProduction = getResources().getBoolean(R.bool.is_production);
		this.ssoWebHelper = new SsoWebHelper(this, appClientInfo, isProduction);
		// The activity is both context and listener, so GCM results come back to onRegistered or
		// onRegistrationFailed.
		this.gcmRegistrationHelper = new GcmRegistrationHelper(this, this);
		this.accountManager = SurpriseApplication.getEngine().accountManager;
		this.snAccountHelper = new SnAccountHelper();

		// Used only for the analytics event name. getSerializableExtra returns null when the
		// intent has no source extra.
		this.sourceType = (SourceType) getIntent().getSerializableExtra("source");
		// Created once but not shown until the SSO token arrives. Every later dismiss call acts on
		// this same dialog.
		this.progressDialog = DialogUtility.createProgressDialog(this, getString(R.string.loading), getString(R.string.login_progress_dialog));

		SsoWebSignInFragment ssoSignInFragment = this.ssoWebHelper.createWebSignInFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(this.fragmentHolderLayout.getId(), ssoSignInFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog if the activity is destroyed while it is still showing.
		dismissProgressDialog(this.progressDialog);
		super.onDestroy();
	}


	/***** SSO sign in methods *****/

	@Override
	public void onSuccess(GetTokenResponse getTokenResponse) {
		// Login chain: SSO token, then GCM registration, then onRegistered sends the login
		// request, then onSuccess closes the screen. The progress dialog stays up until
		// onRegistrationFailed, onSuccess or onError dismisses it.
		AccountManager.saveSafezoneSession(getTokenResponse.sKey, getTokenResponse.accessToken, getTokenResponse.refreshToken);
		showProgressDialog(this.progressDialog);
		this.gcmRegistrationHelper.register();
	}

	@Override
	public void onIdUrlNotMatch() {
		// Every SSO error callback below goes through showErrorAndFinish. Only the no-network and
		// server-down cases get their own messages.
		showErrorAndFinish(getString(R.string.auth_error_unknown));
	}

	@Override
	public void onTokenUnknownError() {
		showErrorAndFinish(getString(R.string.auth_error_unknown));
	}

	@Override
	public void onTokenInvalidMissingField() {
		showErrorAndFinish(getString(R.string.auth_error_unknown));
	}

	@Override
	public void onTokenApigeeError(ApigeeErrorMessage error) {
		showErrorAndFinish(getString(R.string.auth_error_unknown));
	}

	@Override
	public void onTokenApigeeFault(ApigeeFaultMessage error) {
		showErrorAndFinish(getResources().getString(R.string.auth_error_unknown));
	}

	@Override
	public void onRedirectRegister() {
		// Always tags the register screen as opened from the drawer, whatever sourceType this
		// screen had. Login then finishes, so going back does not return to it.
		LoginRegisterUtility.startRegisterActivity((Context) this, SourceType.FROM_DRAWER);
		finish();
	}

	@Override
	public void onRedirectForgetPassword() {
		this.ssoWebHelper.webForgetPass();
		finish();
	}

	@Override
	public void onNoInternet() {
		showErrorAndFinish(getResources().getString(R.string.volley_no_network_toast));
	}

	@Override
	public void onServerIsDown() {
		showErrorAndFinish(getResources().getString(R.string.volley_server_is_down_toast));
	}


	private void showErrorAndFinish(String message) {
		ToastUtility.showToast(this, message);
		finish();
	}

	/***** Register with GCM methods *****/

	@Override
	public final void onRegistered(String deviceId) {
		// The game mode is fixed to PLAY_WITH_FRIEND. Passing this as listener routes the response
		// to the Volley onSuccess or onError below.
		PinoyHenyoGameMode repeatPlay = PinoyHenyoGameMode.PLAY_WITH_FRIEND;
		RequestSurpriseLogin requestSurpriseLogin = new RequestSurpriseLogin(deviceId, repeatPlay, this);
		SurpriseApplication.getEngine().volleyHelper.addRequest(requestSurpriseLogin);
	}

	@Override
	public final void onRegistrationFailed() {
		// Dismisses the dialog shown in onSuccess and logs out. Unlike onError, it shows no
		// message and leaves the activity open.
		dismissProgressDialog(this.progressDialog);
		AccountManager.logout();
	}


	/***** Volley callback methods *****/

	@Override
	public final void onSuccess(VolleyRequestType requestType, Object response) {
		// Only SURPRISE_LOGIN is handled; other request types change neither the dialog nor the
		// activity.
		switch (requestType) {
			case SURPRISE_LOGIN:
				// Dismissed before the type check, so a response of another type hides the dialog
				// but keeps the screen open.
				dismissProgressDialog(this.progressDialog);
				if (response instanceof SurpriseLoginResponse) {
					SurpriseLoginResponse surpriseLoginResponse = (SurpriseLoginResponse)response;

					DisplayableProfile privateProfile = surpriseLoginResponse.getDisplayablePrivateProfile();
					// The list always holds two entries, Facebook first and Twitter second,
					// exactly as the login response returns them.
					ArrayList<SnAccount> snAccounts = new ArrayList<SnAccount>();
					snAccounts.add(surpriseLoginResponse.getFacebookAccount());
					snAccounts.add(surpriseLoginResponse.getTwitterAccount());

					AccountManager.savePrivateProfile(privateProfile);
					SnAccountHelper.storeLinkedAccounts(snAccounts);

					// The event name combines where the screen was opened from with the login
					// action; a null sourceType is passed as is.
					AnalyticsUtility.logEvent(AnalyticsEventNameUtility.getEventName(this.sourceType, ActionType.ACTION_LOGIN, null));

					finish();
				}
				break;
		}
	}

	@Override
	public final void onError(VolleyRequestType requestType, SurpriseError error) {
		// Whatever the request type, any failure shows the error, logs out and closes the screen.
		dismissProgressDialog(this.progressDialog);
		ToastUtility.showError(this, error);
		AccountManager.logout();
		finish();
	}
}
