package com.selvarex.ssohelper.model;

/**
 * Gson target for the users/profile reply (SsoRequestManager.getProfilesRequest). No code reads a field of it, so it declares none.
 */
public class GetProfilesResult {
}
