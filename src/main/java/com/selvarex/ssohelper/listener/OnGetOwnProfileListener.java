package com.selvarex.ssohelper.listener;

import com.selvarex.ssohelper.model.GetOwnProfileResult;

/**
 * Result of SsoHelper.getOwnProfile. onFailed gets either a server code from fault.error.Error or an
 * SsoWaysResponse constant.
 */
public interface OnGetOwnProfileListener {

    void onSuccess(GetOwnProfileResult result);

    void onFailed(int errorCode);
}
