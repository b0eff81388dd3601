package com.selvarex.ssohelper.listener;

import org.json.JSONObject;

/**
 * Result of SsoHelper.changeProfile; a 200 body is handed over as parsed JSON. onFailed gets
 * either a server code from fault.error.Error or an SsoWaysResponse constant.
 */
public interface OnChangeProfileListener {

    void onSuccess(JSONObject result);

    void onFailed(int errorCode);
}
