package com.selvarex.ssohelper.model;

/**
 * Gson target for the users/me/profile reply (SsoRequestManager.getOwnProfileRequest). No code reads a field of it, so it declares none.
 */
public class GetOwnProfileResult {
}
