/*
 * Holds one fixed integer identifier for the launcher drawable resource.
 */
package com.selvarex.ssohelper;

public final class R$drawable {
    public static final int ic_launcher=0x7f02006e;
    public R$drawable() {}
}
