package com.selvarex.ssohelper.error;

/**
 * Gson type of the "error" key in APIError. No code reads its contents.
 */
public class SsoError {
}
