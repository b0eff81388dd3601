package com.selvarex.ssohelper.error;

/**
 * Passed to OnGetTokenListener.onApigeeErrorMessage and the web listeners' onTokenApigeeError. SsoRequestManager.getTokenRequest builds one; no code reads its contents.
 */
public class ApigeeErrorMessage {
}
