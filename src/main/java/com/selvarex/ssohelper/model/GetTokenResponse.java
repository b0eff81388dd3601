package com.selvarex.ssohelper.model;

/**
 * The /accesstoken reply (SsoRequestManager.getTokenRequest): the session key and tokens handed to
 * the web sign-in and registration listeners. Gson maps each field under its own name.
 */
public class GetTokenResponse {

    public String sKey;

    public String accessToken;

    public String refreshToken;
}
