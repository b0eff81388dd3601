package com.selvarex.ssohelper.error;

/**
 * Passed to OnGetTokenListener.onApigeeFaultMessage and the web listeners' onTokenApigeeFault. No code builds one or reads its contents.
 */
public class ApigeeFaultMessage {
}
