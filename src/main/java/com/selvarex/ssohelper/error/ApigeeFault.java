package com.selvarex.ssohelper.error;

/**
 * Gson type of the "fault" key in APIError, handed on to the listeners as the fault message.
 */
public class ApigeeFault extends ApigeeFaultMessage {
}
