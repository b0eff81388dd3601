/*
 * Launches the SSO web screens for a host activity, either as separate activities or as fragments
 * the host embeds itself. Each activity launcher and its matching args builder put the same
 * literal keys and values: client id and secret, the isProd flag, sign-in mode and social network,
 * or the sKey. Both paths therefore hand the screens identical input. Activities are started for
 * result with fixed request codes, so outcomes arrive in the host's onActivityResult, while the
 * fragment factories simply wrap the Bundle builders.
 */
package com.selvarex.ssohelper.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvarex.ssohelper.activity.SsoWebEditProfileActivity;
import com.selvarex.ssohelper.activity.SsoWebForgetPassActivity;
import com.selvarex.ssohelper.activity.SsoWebRegistrationActivity;
import com.selvarex.ssohelper.activity.SsoWebSignInActivity;
import com.selvarex.ssohelper.constant.SocialNetwork;
import com.selvarex.ssohelper.constant.SsoUrls;
import com.selvarex.ssohelper.fragment.SsoWebEditProfileFragment;
import com.selvarex.ssohelper.fragment.SsoWebForgetPassFragment;
import com.selvarex.ssohelper.fragment.SsoWebRegistrationFragment;
import com.selvarex.ssohelper.fragment.SsoWebSignInFragment;
import com.selvarex.ssohelper.model.AppClientInfo;
import com.selvarex.ssohelper.utility.SsoHelperLog;

public class SsoWebHelper {

    /**
     * Used both as the Intent context and as the activity that receives results, for the helper's
     * whole lifetime.
     */
    private Activity activity;

    private AppClientInfo info;

    /**
     * Copied into every intent and Bundle so each screen targets the same environment as this
     * helper.
     */
    private boolean isProd;

    public SsoWebHelper(Activity activity, AppClientInfo info, boolean isProd) {
        this.initialize(activity, info, isProd);
    }

    private void initialize(Activity activity, AppClientInfo info, boolean isProd) {
        this.activity = activity;

        this.info = info;

        this.isProd = isProd;

        SsoHelperLog.enableLogging(isProd);
    }

    public void webRegistration() {
        Intent i = new Intent(activity, SsoWebRegistrationActivity.class);
        i.putExtra(
                "Web Registration Client Id Key",
                info.clientId);
        i.putExtra(
                "Web Registration Client Secret",
                info.clientSecret);
        i.putExtra(
                "Web Registration Is Prod",
                isProd);
        // Request code 200 tags the registration result in the host's onActivityResult.
        activity.startActivityForResult(i, 200);
    }

    public void webSignIn() {
        Intent i = new Intent(activity, SsoWebSignInActivity.class);
        i.putExtra(
                "Web Sign In Fragment Client Id Key",
                info.clientId);
        i.putExtra(
                "Web Sign In Fragment Client Secret",
                info.clientSecret);
        i.putExtra(
                "Web Sign In Fragment Is Prod",
                isProd);
        // False together with SocialNetwork.NONE marks a plain username and password sign-in;
        // webSocialSignIn sends true and the chosen network under the same keys.
        i.putExtra(
                "Web Sign In Fragment Is Social Sign In",
                false);
        // The cast selects the Parcelable overload of putExtra, matching the putParcelable used by
        // createWebSignInArgs, so both paths store the network the same way.
        i.putExtra(
                "Web Sign In Fragment Social Network",
                (Parcelable) SocialNetwork.NONE);
        // Plain and social sign-in share request code 100, so the host cannot tell them apart by
        // the code alone.
        activity.startActivityForResult(i, 100);
    }

    public void webSocialSignIn(SocialNetwork socialNetwork) {
        Intent i = new Intent(activity, SsoWebSignInActivity.class);
        i.putExtra(
                "Web Sign In Fragment Client Id Key",
                info.clientId);
        i.putExtra(
                "Web Sign In Fragment Client Secret",
                info.clientSecret);
        i.putExtra(
                "Web Sign In Fragment Is Prod",
                isProd);
        i.putExtra(
                "Web Sign In Fragment Is Social Sign In",
                true);
        i.putExtra(
                "Web Sign In Fragment Social Network",
                (Parcelable) socialNetwork);
        activity.startActivityForResult(i, 100);
    }

    public void webForgetPass() {
        // Only the environment flag is passed; this screen receives no client id or secret.
        Intent i = new Intent(activity, SsoWebForgetPassActivity.class);
        i.putExtra(
                "Web Forget Password Is Prod",
                isProd);
        // Request code 300 identifies the forgot-password result.
        activity.startActivityForResult(i, 300);
    }

    public void webEditProfile(String sKey) {

        // A null or empty sKey returns at once, opening nothing and producing no result for the
        // host.
        if (TextUtils.isEmpty(sKey)) {
            return;
        }

        // On API 19 the profile page is opened in the browser instead of the in-app web view
        if (Build.VERSION.SDK_INT == 19) {
            // The page address is built from the sKey and the environment flag.
            String url = SsoUrls.getWebEditProfileUrl(sKey, isProd);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // Started without a request code, so on this path the host's onActivityResult never
            // sees a 400 result.
            activity.startActivity(i);
        } else {
            Intent i = new Intent(activity, SsoWebEditProfileActivity.class);
            i.putExtra(
                    "Web Change Profile Picture S Key",
                    sKey);
            i.putExtra(
                    "Web Change Profile Picture Fragment Is Prod",
                    isProd);
            // Request code 400 marks the edit-profile result on every API level other than 19.
            activity.startActivityForResult(i, 400);
        }
    }

    /**
     * Each fragment factory wraps the matching args builder, so the fragment gets the same Bundle
     * contents its activity counterpart would get as extras.
     */
    public SsoWebRegistrationFragment createWebRegistrationFragment() {
        return SsoWebRegistrationFragment.newInstance(createWebRegistrationArgs());
    }

    public SsoWebSignInFragment createWebSignInFragment() {
        return SsoWebSignInFragment.newInstance(createWebSignInArgs());
    }

    public SsoWebSignInFragment createWebSocialSignInFragment(SocialNetwork socialNetwork) {
        return SsoWebSignInFragment.newInstance(createWebSocialSignInArgs(socialNetwork));
    }

    public SsoWebForgetPassFragment createWebForgetPassFragment() {
        return SsoWebForgetPassFragment.newInstance(createWebForgetPassArgs());
    }

    /**
     * Unlike webEditProfile, no empty-sKey check and no API 19 browser branch apply here; the
     * fragment is built with whatever sKey is given.
     */
    public SsoWebEditProfileFragment createWebEditProfileFragment(String sKey) {
        return SsoWebEditProfileFragment.newInstance(createWebEditProfileArgs(sKey));
    }

    public Bundle createWebRegistrationArgs() {
        Bundle args = new Bundle();
        args.putString(
                "Web Registration Client Id Key",
                info.clientId);
        args.putString(
                "Web Registration Client Secret",
                info.clientSecret);
        args.putBoolean(
                "Web Registration Is Prod",
                isProd);
        return args;
    }

    /**
     * Both public sign-in builders delegate to the two-argument form: plain sign-in passes false
     * and SocialNetwork.NONE, social sign-in passes true and the chosen network.
     */
    public Bundle createWebSignInArgs() {
        return createWebSignInArgs(false, SocialNetwork.NONE);
    }

    public Bundle createWebSocialSignInArgs(SocialNetwork socialNetwork) {
        return createWebSignInArgs(true, socialNetwork);
    }

    /**
     * Public so a host can build its own fragment arguments; the five keys equal the extras put by
     * webSignIn and webSocialSignIn.
     */
    public Bundle createWebSignInArgs(boolean isSocialSignIn, SocialNetwork socialNetwork) {
        Bundle args = new Bundle();
        args.putString(
                "Web Sign In Fragment Client Id Key",
                info.clientId);
        args.putString(
                "Web Sign In Fragment Client Secret",
                info.clientSecret);
        args.putBoolean(
                "Web Sign In Fragment Is Prod",
                isProd);
        args.putBoolean(
                "Web Sign In Fragment Is Social Sign In",
                isSocialSignIn);
        args.putParcelable(
                "Web Sign In Fragment Social Network",
                socialNetwork);
        return args;
    }

    public Bundle createWebForgetPassArgs() {
        Bundle args = new Bundle();
        args.putBoolean(
                "Web Forget Password Is Prod",
                isProd);
        return args;
    }

    public Bundle createWebEditProfileArgs(String sKey) {
        Bundle args = new Bundle();
        args.putString(
                "Web Change Profile Picture S Key",
                sKey);
        args.putBoolean(
                "Web Change Profile Picture Fragment Is Prod",
                isProd);
        return args;
    }

}
