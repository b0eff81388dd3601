package com.selvarex.ssohelper.error;

/**
 * Gson type of the "fault" key in APIError. No code reads its contents.
 */
public class ApigeeFault {
}
