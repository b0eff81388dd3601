package com.selvarex.ssohelper.model;

/**
 * Gson target for the /refreshtoken reply (SsoRequestManager.refreshTokenRequest): the session
 * key and its new tokens, under GetTokenResponse's names.
 */
public class RefreshTokenResult extends GetTokenResponse {
}
