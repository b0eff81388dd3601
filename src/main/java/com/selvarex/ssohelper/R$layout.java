/*
 * Fixed integer identifiers for two layout resources, the web fragment and its holding activity.
 */
package com.selvarex.ssohelper;

public final class R$layout {
    public static final int sso_fragment_web;
    public static final int sso_fragmentactivity_web;

    static {
        sso_fragment_web=0x7f03003d;
        sso_fragmentactivity_web=0x7f03003e;
    }

    public R$layout() {}
}
