package com.selvarex.ssohelper.model;

/**
 * Gson target for the /xauth reply (SsoRequestManager.nativeSignInRequest). No code reads a field of it, so it declares none.
 */
public class NativeSignInResult {
}
