package com.selvarex.ssohelper.model;

/**
 * Gson target for the /xauth reply (SsoRequestManager.nativeSignInRequest): the session key and
 * tokens of the new session, under GetTokenResponse's names.
 */
public class NativeSignInResult extends GetTokenResponse {
}
