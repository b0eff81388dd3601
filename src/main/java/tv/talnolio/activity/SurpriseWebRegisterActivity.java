/*
 * Hosts the SSO web registration fragment and, once registration returns a token, signs the new
 * user into the app. The token's session is saved, GCM registration supplies a device id, and that
 * id is sent in a Surprise login request. That request's result either saves the private profile
 * and logs a register analytics event, or logs out. SSO failures and a cancelled result show a
 * toast or just close the screen. Before any SSO work starts, onCreate also sets the default HTTPS
 * hostname verifier.
 */
package tv.talnolio.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.fragment.SsoWebRegistrationFragment;
import com.selvarex.ssohelper.listener.OnWebRegistrationListener;
import com.selvarex.ssohelper.main.SsoWebHelper;
import com.selvarex.ssohelper.model.AppClientInfo;
import com.selvarex.ssohelper.model.GetTokenResponse;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;

import tv.talnolio.R;
import tv.talnolio.constant.ActionType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.GcmRegistrationHelper;
import tv.talnolio.helper.GcmRegistrationHelper.OnRegistrationListener;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.model.SurpriseLoginResponse;
import tv.talnolio.utility.AnalyticsEventNameUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestSurpriseLogin;

/**
 * This Activity manages user's registration
 */
public class SurpriseWebRegisterActivity extends AbstractAppCompatActivity implements OnWebRegistrationListener,
		OnRegistrationListener, VolleyListener {

	private SsoWebHelper ssoWebHelper;
	private GcmRegistrationHelper gcmRegistrationHelper;
	private AccountManager accountManager;
	private SourceType sourceType;
	private ProgressDialog progressDialog;

	FrameLayout fragmentHolderLayout;

	/**
	 * ACTIVITY LIFECYCLE
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_holder);
		ButterKnife.inject(this);

		// Builds a scheme registry that maps https on port 443 to the Apache SSL socket factory.
		// That factory's hostname verifier becomes the default for new HttpsURLConnection
		// instances.
		SchemeRegistry registry = new SchemeRegistry();
		SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();

		// When no factory is returned, the default verifier is left unchanged.
		if(socketFactory != null){
			socketFactory.setHostnameVerifier(socketFactory.getHostnameVerifier());
			registry.register(new Scheme("https", socketFactory, 443));
			HttpsURLConnection.setDefaultHostnameVerifier(socketFactory.getHostnameVerifier());
		}

		AppClientInfo appClientInfo = new AppClientInfo(getString(R.string.auth_client_id), getString(R.string.auth_client_secret));
		boolean isProduction = getResources().getBoolean(R.bool.is_production);
		this.ssoWebHelper = new SsoWebHelper(this, appClientInfo, isProduction);
		// Null when the intent carries no source extra; used only for the analytics event name.
		this.sourceType = (SourceType) getIntent().getSerializableExtra("source");
		this.gcmRegistrationHelper = new GcmRegistrationHelper(this, this);
		this.accountManager = SurpriseApplication.getEngine().accountManager;

		// Created here and shown only once a token arrives. Whichever GCM or Volley callback ends
		// the flow dismisses it, or onDestroy does.
		progressDialog = DialogUtility.createProgressDialog(this, getString(R.string.loading), getString(R.string.login_progress_dialog));

		SsoWebRegistrationFragment ssoWebRegistrationFragment = ssoWebHelper.createWebRegistrationFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(fragmentHolderLayout.getId(), ssoWebRegistrationFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog(this.progressDialog);
		super.onDestroy();
	}


	private void showErrorAndFinish(String message) {
		ToastUtility.showToast(this, message);
		finish();
	}

	/***** SSO registration methods *****/

	@Override
	public void onSuccess(GetTokenResponse getTokenResponse) {
		// A null token response is ignored: no dialog, no session, no GCM step, and the screen
		// stays open.
		if (getTokenResponse != null) {
			// Shown first, so it covers both the session save and the GCM registration that
			// follows.
			showProgressDialog(this.progressDialog);
			AccountManager.saveSafezoneSession(getTokenResponse.sKey, getTokenResponse.accessToken, getTokenResponse.refreshToken);
			this.gcmRegistrationHelper.register();
		}
	}

	@Override
	public void onResultCancelled() {
		// Cancelling registration closes the screen without any message.
		finish();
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
		showErrorAndFinish(getString(R.string.auth_error_unknown));
	}

	@Override
	public void onNoInternet() {
		showErrorAndFinish(getString(R.string.volley_no_network_toast));
	}

	@Override
	public void onServerIsDown() {
		showErrorAndFinish(getString(R.string.volley_server_is_down_toast));
	}


	/***** GCM Registration callback methods *****/

	@Override
	public final void onRegistered(String deviceId) {
		// Same request as after sign-in: a fixed PLAY_WITH_FRIEND mode, with this activity
		// receiving the Volley result.
		PinoyHenyoGameMode repeatPlay = PinoyHenyoGameMode.PLAY_WITH_FRIEND;
		RequestSurpriseLogin requestSurpriseLogin = new RequestSurpriseLogin(deviceId, repeatPlay, this);
		SurpriseApplication.getEngine().volleyHelper.addRequest(requestSurpriseLogin);
	}

	@Override
	public final void onRegistrationFailed() {
		// Logs out the saved session and tells the user the server is down, whatever caused the
		// GCM failure.
		dismissProgressDialog(progressDialog);
		AccountManager.logout();
		showErrorAndFinish(getString(R.string.volley_server_is_down_toast));
	}


	/***** Volley callback methods *****/

	@Override
	public final void onSuccess(VolleyRequestType requestType, Object response) {
		switch (requestType) {
			case SURPRISE_LOGIN:
				// The dialog is dismissed only for a SurpriseLoginResponse; any other type leaves
				// it showing and the screen open.
				if (response instanceof SurpriseLoginResponse) {
					dismissProgressDialog(progressDialog);
					SurpriseLoginResponse surpriseLoginResponse = (SurpriseLoginResponse)response;
					// Only the private profile is stored here; linked social accounts are not
					// saved on this path.
					AccountManager.savePrivateProfile(surpriseLoginResponse.getDisplayablePrivateProfile());

					// The event name is built as on sign-in, but with the register action.
					AnalyticsUtility.logEvent(AnalyticsEventNameUtility.getEventName(this.sourceType, ActionType.ACTION_REGISTER, null));

					finish();
				}
				break;
		}
	}

	@Override
	public final void onError(VolleyRequestType requestType, SurpriseError error) {
		// Any failed request shows the error, logs out the session saved from the token and closes
		// the screen.
		dismissProgressDialog(progressDialog);
		ToastUtility.showError(this, error);
		AccountManager.logout();
		finish();
	}
}
