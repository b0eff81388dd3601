package com.selvarex.ssohelper.model;

/**
 * Gson body of the native sign-in (/xauth) request. The field names are the JSON keys the server
 * sees; no code fixes them.
 */
public class NativeSignInRequirements {

    String clientId;

    String clientSecret;

    String username;

    String password;

    public NativeSignInRequirements(AppClientInfo info, String username, String password) {
        this.clientId = info.clientId;
        this.clientSecret = info.clientSecret;
        this.username = username;
        this.password = password;
    }
}
