package com.selvarex.ssohelper.model;

/**
 * Gson target for the /refreshtoken reply (SsoRequestManager.refreshTokenRequest). No code reads a field of it, so it declares none.
 */
public class RefreshTokenResult {
}
