package com.selvarex.ssohelper.error;

/**
 * Passed to OnGetTokenListener.onApigeeFaultMessage and the web listeners' onTokenApigeeFault. SsoRequestManager.getTokenRequest builds one; no code reads its contents.
 */
public class ApigeeFaultMessage {
}
