package com.selvarex.ssohelper.error;

/**
 * Passed to OnGetTokenListener.onApigeeErrorMessage and the web listeners' onTokenApigeeError. No code builds one or reads its contents.
 */
public class ApigeeErrorMessage {
}
