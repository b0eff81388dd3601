/*
 * Builds the absolute URLs for the sign-in flow, and every builder chooses between a production
 * host and a staging host through its isProd flag. Web pages and token calls go to the accounts
 * host, while profile lookups go to a separate API host. Most builders join a host, a path
 * constant and the query string that HttpQueryUtility.createQuery makes from a HashMap of
 * parameters. getEndpointUrl instead returns prebuilt URLs with no query, chosen by an
 * ENDPOINT_TYPE_* code.
 */
package com.selvarex.ssohelper.constant;

import com.selvarex.ssohelper.network.utility.HttpQueryUtility;
import com.selvarex.ssohelper.utility.StringUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class SsoUrls {

    /**
     * These codes are accepted by getEndpointUrl; any other value makes it return an empty string.
     */
    public final static int ENDPOINT_TYPE_SIGNIN = 1;
    public final static int ENDPOINT_TYPE_GET_OWN_PROFILE = 2;
    public final static int ENDPOINT_TYPE_GET_PROFILES = 3;
    public final static int ENDPOINT_TYPE_WEB_REGISTRATION = 4;
    public final static int ENDPOINT_TYPE_WEB_FORGET_PASSWORD = 5;

    private final static String ACCOUNTS_PROD = "https://accounts.sso-provider.example";
    private final static String ACCOUNTS_STAGING = "http://staging-accounts.sso-provider.example";
    private final static String API_ACCOUNTS_PROD = "https://api.sso-vendor.example/sso/v1";
    private final static String API_ACCOUNTS_STAGING = "http://test.api.sso-vendor.example/sso-staging/v1";
    /**
     * The later path constants are qualified with the class name so they can be used before their
     * declaration; they are compile-time constants, so their values are already in place here.
     */
    private final static String GET_OWN_PROFILE_PROD = API_ACCOUNTS_PROD + SsoUrls.URL_GET_OWN_PROFILE;
    private final static String GET_OWN_PROFILE_STAGING = API_ACCOUNTS_STAGING + SsoUrls.URL_GET_OWN_PROFILE;
    private final static String GET_PROFILES_PROD = API_ACCOUNTS_PROD + SsoUrls.URL_GET_PROFILES;
    private final static String GET_PROFILES_STAGING = API_ACCOUNTS_STAGING + SsoUrls.URL_GET_PROFILES;
    private final static String WEB_REGISTRATION_PROD = ACCOUNTS_PROD + SsoUrls.URL_WEB_REGISTRATION;
    private final static String WEB_REGISTRATION_STAGING = ACCOUNTS_STAGING + SsoUrls.URL_WEB_REGISTRATION;
    private final static String WEB_FORGET_PASSWORD_PROD = ACCOUNTS_PROD + SsoUrls.URL_WEB_FORGET_PASSWORD;
    private final static String WEB_FORGET_PASSWORD_STAGING = ACCOUNTS_STAGING + SsoUrls.URL_WEB_FORGET_PASSWORD;

    /**
     * Adds the client_id and src parameters, whereas
     * getEndpointUrl(ENDPOINT_TYPE_WEB_REGISTRATION, ...) returns the same path with no query.
     */
    public static String getWebRegistrationURL(String clientId, boolean isProd) {
        String url = getAccountsUrl(isProd);
        return url + URL_WEB_REGISTRATION
                + createWebQuery(clientId);
    }

    public static String getWebSignInURL(String clientId, boolean isProd) {
        String url = getAccountsUrl(isProd);
        return url + URL_WEB_AUTHORIZE
                + createWebQuery(clientId);
    }

    /**
     * The path is /login/ plus the network's lower-case name, so TWITTER gives /login/twitter;
     * NONE leaves the segment empty, giving /login/ followed directly by the query.
     */
    public static String getWebSocialSignInUrl(SocialNetwork socialNetwork, String clientId,
                                               boolean isProd) {
        String url = getAccountsUrl(isProd);
        String query = createWebQuery(clientId);
        return url + URL_WEB_LOGIN + "/" + socialNetwork.getLowerCaseName()
                + query;
    }

    /**
     * The profile page is keyed by sKey under parameter s rather than by client id;
     * SsoWebEditProfileFragment loads this URL.
     */
    public static String getWebEditProfileUrl(String sKey, boolean isProd) {

        String accountsUrl = getAccountsUrl(isProd);
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_SKEY, sKey);
        params.put(KEY_SRC, VALUE_NATIVE);
        String query = HttpQueryUtility.createQuery(params);

        return accountsUrl + URL_WEB_PROFILE + query;

    }

    /**
     * StringUtility.arrayListToCSV joins the user ids into a single value, which is sent as the
     * ids parameter on the API host's profiles path.
     */
    public static String getProfilesUrl(ArrayList<String> userId, boolean isProd) {

        String getProfilesUrl = getEndpointUrl(ENDPOINT_TYPE_GET_PROFILES, isProd);
        String userIdCsv = StringUtility.arrayListToCSV(userId);
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_IDS, userIdCsv);
        String query = HttpQueryUtility.createQuery(params);

        return getProfilesUrl + query;

    }

    /**
     * Exchanges an authorization code: the client id, the client secret, the code and src all
     * travel in the query string of the accounts-host token path.
     */
    public static String getTokenURL(String clientId, String clientSecret, String code,
                                     boolean isProd) {

        String accountsUrl = getAccountsUrl(isProd);
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_CLIENT_ID, clientId);
        params.put(KEY_CLIENT_SECRET, clientSecret);
        params.put(KEY_CODE, code);
        params.put(KEY_SRC, VALUE_NATIVE);
        String query = HttpQueryUtility.createQuery(params);

        return accountsUrl + URL_GET_TOKEN + query;

    }

    /**
     * Has the same shape as getTokenURL, but carries refresh_token and s in place of code, and
     * sends no src parameter.
     */
    public static String getRefreshTokenURL(String clientId, String clientSecret,
                                            String refreshToken, String sKey, boolean isProd) {

        String accountsUrl = getAccountsUrl(isProd);
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_CLIENT_ID, clientId);
        params.put(KEY_CLIENT_SECRET, clientSecret);
        params.put(KEY_REFRESH_TOKEN, refreshToken);
        params.put(KEY_SKEY, sKey);
        String query = HttpQueryUtility.createQuery(params);

        return accountsUrl + URL_REFRESH_TOKEN + query;

    }

    /**
     * An unknown code leaves url at its initial empty string, so callers get "" rather than an
     * exception. For example, (ENDPOINT_TYPE_GET_PROFILES, false) returns the staging API host
     * followed by /users/profile.
     */
    public static String getEndpointUrl(int endpointType, boolean isProd) {

        String url = "";

        switch (endpointType) {
            case ENDPOINT_TYPE_SIGNIN:
                if (isProd) {
                    url = NATIVE_SIGNIN_PROD;
                } else {
                    url = NATIVE_SIGNIN_STAGING;
                }
                break;
            case ENDPOINT_TYPE_GET_OWN_PROFILE:
                if (isProd) {
                    url = GET_OWN_PROFILE_PROD;
                } else {
                    url = GET_OWN_PROFILE_STAGING;
                }
                break;
            case ENDPOINT_TYPE_GET_PROFILES:
                if (isProd) {
                    url = GET_PROFILES_PROD;
                } else {
                    url = GET_PROFILES_STAGING;
                }
                break;
            case ENDPOINT_TYPE_WEB_REGISTRATION:
                if (isProd) {
                    url = WEB_REGISTRATION_PROD;
                } else {
                    url = WEB_REGISTRATION_STAGING;
                }
                break;
            case ENDPOINT_TYPE_WEB_FORGET_PASSWORD:
                if (isProd) {
                    url = WEB_FORGET_PASSWORD_PROD;
                } else {
                    url = WEB_FORGET_PASSWORD_STAGING;
                }
                break;
        }

        return url;
    }

    /**
     * Appends the query built for action=change_profile to whatever URL is passed in, without
     * inspecting that URL.
     */
    public static String getChangeProfileUrl(String url) {

        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_ACTION, VALUE_CHANGE_PROFILE);
        String query = HttpQueryUtility.createQuery(params);

        return url + query;
    }

    private static String getAccountsUrl(boolean isProd) {
        return isProd ? ACCOUNTS_PROD : ACCOUNTS_STAGING;
    }

    /**
     * The register, authorize and social-login builders share this helper, so all three send the
     * same client_id and src parameters.
     */
    private static String createWebQuery(String clientId) {

        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_CLIENT_ID, clientId);
        params.put(KEY_SRC, VALUE_NATIVE);
        return HttpQueryUtility.createQuery(params);
    }

    /**
     * These are the parameter names and values used by the builders; sKey arguments are sent under
     * the short name s.
     */
    private final static String KEY_ACTION = "action";
    private final static String VALUE_CHANGE_PROFILE = "change_profile";
    private final static String KEY_IDS = "ids";
    private final static String KEY_SKEY = "s";
    private final static String KEY_CLIENT_ID = "client_id";
    private final static String KEY_CLIENT_SECRET = "client_secret";
    private final static String KEY_CODE = "code";
    private final static String KEY_REFRESH_TOKEN = "refresh_token";
    private final static String KEY_SRC = "src";
    private final static String VALUE_NATIVE = "native";
    /**
     * Native sign-in is on the accounts host, not the API host, and can only be reached through
     * getEndpointUrl(ENDPOINT_TYPE_SIGNIN, ...).
     */
    private final static String URL_SIGNIN = "/xauth";
    private final static String NATIVE_SIGNIN_PROD = ACCOUNTS_PROD + URL_SIGNIN;
    private final static String NATIVE_SIGNIN_STAGING = ACCOUNTS_STAGING + URL_SIGNIN;
    private final static String URL_WEB_AUTHORIZE = "/authorize";
    private final static String URL_WEB_REGISTRATION = "/register";
    private final static String URL_WEB_PROFILE = "/profile";
    private final static String URL_WEB_LOGIN = "/login";
    private final static String URL_WEB_FORGET_PASSWORD = "/password";
    private final static String URL_GET_TOKEN = "/accesstoken";
    private final static String URL_REFRESH_TOKEN = "/refreshtoken";
    private final static String URL_GET_OWN_PROFILE = "/users/me/profile";
    private final static String URL_GET_PROFILES = "/users/profile";
}
