package com.selvarex.ssohelper.model;

/**
 * Gson target for the users/me/profile reply (SsoRequestManager.getOwnProfileRequest): the
 * signed-in user's own profile.
 */
public class GetOwnProfileResult extends PrivateProfile {
}
