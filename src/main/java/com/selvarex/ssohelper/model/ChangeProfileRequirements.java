package com.selvarex.ssohelper.model;

/**
 * Gson body of the change-profile request (SsoRequestManager.changeProfileRequest). No code builds
 * or fills one, so it declares no fields.
 */
public class ChangeProfileRequirements {
}
