package com.selvarex.ssohelper.listener;

import com.selvarex.ssohelper.model.RefreshTokenResult;

/**
 * Result of SsoHelper.refreshToken. onFailed gets either a server code from fault.error.Error or an
 * SsoWaysResponse constant.
 */
public interface OnRefreshTokenListener {

    void onSuccess(RefreshTokenResult result);

    void onFailed(int errorCode);
}
