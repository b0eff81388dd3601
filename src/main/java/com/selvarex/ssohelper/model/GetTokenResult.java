package com.selvarex.ssohelper.model;

/**
 * Gson target for the /accesstoken reply (SsoRequestManager.getTokenRequest). No code reads a field of it, so it declares none.
 */
public class GetTokenResult {
}
