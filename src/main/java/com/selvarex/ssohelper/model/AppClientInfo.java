package com.selvarex.ssohelper.model;

/**
 * The client credentials the app registered with the SSO provider. They are added to the web
 * page URLs and to the token and refresh requests.
 */
public class AppClientInfo {

    public String clientId;

    public String clientSecret;

    public AppClientInfo(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
