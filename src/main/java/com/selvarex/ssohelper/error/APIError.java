/*
 * Gson model of an error response body, where each field binds to one JSON key (ErrorCode, fault,
 * error). A payload may fill any subset of these fields, and the rest stay null; the getters and
 * setters only expose them.
 */
package com.selvarex.ssohelper.error;

import com.google.gson.annotations.SerializedName;

public class APIError {

    @SerializedName("ErrorCode")
    private String errorCode;

    @SerializedName("fault")
    private ApigeeFault fault;

    @SerializedName("error")
    private SsoError error;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ApigeeFault getFault() {
        return fault;
    }

    public void setFault(ApigeeFault fault) {
        this.fault = fault;
    }

    public SsoError getError() {
        return error;
    }

    public void setError(SsoError error) {
        this.error = error;
    }
}
