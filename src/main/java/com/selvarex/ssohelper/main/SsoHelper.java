/*
 * Gives callers one object for the native, non-web SSO calls. Each public method forwards its
 * arguments to the SsoRequestManager built at construction, and results arrive through the
 * listener passed in, never as return values. The AppClientInfo given at construction is attached
 * to sign-in, token and refresh requests. The profile lookups rely only on the caller's access
 * token. The isProd flag picks the environment for every request and also sets the logging switch,
 * and profile changes work only when the four-argument constructor supplied a change-profile URL.
 */
package com.selvarex.ssohelper.main;

import android.content.Context;
import android.text.TextUtils;

import com.selvarex.ssohelper.listener.OnChangeProfileListener;
import com.selvarex.ssohelper.listener.OnGetOwnProfileListener;
import com.selvarex.ssohelper.listener.OnGetProfilesListener;
import com.selvarex.ssohelper.listener.OnGetTokenListener;
import com.selvarex.ssohelper.listener.OnNativeSignInListener;
import com.selvarex.ssohelper.listener.OnRefreshTokenListener;
import com.selvarex.ssohelper.manager.SsoRequestManager;
import com.selvarex.ssohelper.model.AppClientInfo;
import com.selvarex.ssohelper.model.ChangeProfileRequirements;
import com.selvarex.ssohelper.model.NativeSignInRequirements;
import com.selvarex.ssohelper.utility.SsoHelperLog;

import java.util.ArrayList;

public class SsoHelper {

    private static final String TAG = SsoHelper.class.getSimpleName();

    /**
     * Client credentials reused by nativeSignIn, refreshToken and getToken; only initialize
     * assigns them.
     */
    private AppClientInfo info;

    /**
     * Stays null with the three-argument constructor, which turns changeProfile into a no-op.
     */
    private String urlChangeProfile;

    private SsoRequestManager ssoRequestManager;

    public SsoHelper(Context context, AppClientInfo info, boolean isProd) {
        this.initialize(context, info, isProd);
    }

    public SsoHelper(Context context, AppClientInfo info, boolean isProd, String urlChangeProfile) {
        this.initialize(context, info, isProd);

        this.urlChangeProfile = urlChangeProfile;
    }

    private void initialize(Context context, AppClientInfo info, boolean isProd) {
        this.info = info;

        this.ssoRequestManager = new SsoRequestManager(context, isProd);

        SsoHelperLog.enableLogging(isProd);
    }

    public void nativeSignIn(String username, String password, OnNativeSignInListener listener) {
        NativeSignInRequirements requirements = new NativeSignInRequirements(info, username, password);

        ssoRequestManager.nativeSignInRequest(requirements, listener);
    }

    public void getOwnProfile(String accessToken, OnGetOwnProfileListener listener) {
        ssoRequestManager.getOwnProfileRequest(accessToken, listener);
    }

    public void getProfiles(String accessToken, ArrayList<String> profileIds, OnGetProfilesListener listener) {
        ssoRequestManager.getProfilesRequest(accessToken, profileIds, listener);
    }

    public void refreshToken(String refreshToken, String currentBabbleId, OnRefreshTokenListener listener) {
        ssoRequestManager.refreshTokenRequest(info, refreshToken, currentBabbleId, listener);
    }

    public void getToken(String authCode, OnGetTokenListener listener) {
        ssoRequestManager.getTokenRequest(info, authCode, listener);
    }

    public void changeProfile(String sKey, String accessToken, ChangeProfileRequirements requirements, OnChangeProfileListener listener) {
        // With no URL the request is not sent and the listener is never called, so a caller
        // waiting on it gets no answer.
        if (!TextUtils.isEmpty(urlChangeProfile)) {
            ssoRequestManager.changeProfileRequest(urlChangeProfile, sKey, accessToken, requirements, listener);
        }
    }

}
