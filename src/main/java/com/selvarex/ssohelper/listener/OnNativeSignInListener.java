package com.selvarex.ssohelper.listener;

import com.selvarex.ssohelper.model.NativeSignInResult;

/**
 * Result of SsoHelper.nativeSignIn. onFailed gets either a server code from fault.error.Error or an
 * SsoWaysResponse constant.
 */
public interface OnNativeSignInListener {

    void onSuccess(NativeSignInResult result);

    void onFailed(int errorCode);
}
