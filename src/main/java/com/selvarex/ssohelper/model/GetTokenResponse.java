package com.selvarex.ssohelper.model;

/**
 * The session key and tokens handed to the web sign-in and registration listeners. No JSON key is
 * fixed, so Gson maps each field under its own name.
 */
public class GetTokenResponse {

    public String sKey;

    public String accessToken;

    public String refreshToken;
}
