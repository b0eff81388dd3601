package com.selvarex.ssohelper.listener;

import com.selvarex.ssohelper.model.GetProfilesResult;

/**
 * Result of SsoHelper.getProfiles. onFailed gets either a server code from fault.error.Error or an
 * SsoWaysResponse constant.
 */
public interface OnGetProfilesListener {

    void onSuccess(GetProfilesResult result);

    void onFailed(int errorCode);
}
