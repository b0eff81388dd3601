/*
 * Fixed integer view identifiers, set once in a static block, named for a web fragment's progress
 * bar, web view and fragment holder.
 */
package com.selvarex.ssohelper;

public final class R$id {
    public static final int sso_fragment_web_progressbar_loading;
    public static final int sso_fragment_web_webview_content;
    public static final int sso_fragmentactivity_web_layout_fragment_holder;

    static {
        sso_fragment_web_progressbar_loading=0x7f0e00cc;
        sso_fragment_web_webview_content=0x7f0e00cb;
        sso_fragmentactivity_web_layout_fragment_holder=0x7f0e00cd;
    }

    public R$id() {}
}
