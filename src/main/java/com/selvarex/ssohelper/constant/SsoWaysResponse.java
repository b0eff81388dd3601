package com.selvarex.ssohelper.constant;

/**
 * Failure codes that SsoRequestManager reports itself. They reach the listeners through the same
 * onFailed(int) as the server's own codes, so they are negative to stay clear of those.
 */
public class SsoWaysResponse {

    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_IO_EXCEPTION = -2;
    public static final int ERROR_INVALID_REQUEST = -3;
}
