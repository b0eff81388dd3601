/*
 * Fixed integer identifiers for two string resources, the app name and an image chooser title, set
 * in a static block.
 */
package com.selvarex.ssohelper;

public final class R$string {
    public static final int ssohelper_string_app_name;
    public static final int ssohelper_string_fragment_edit_profile_fragment_image_chooser_title;

    static {
        ssohelper_string_app_name=0x7f070073;
        ssohelper_string_fragment_edit_profile_fragment_image_chooser_title=0x7f070074;
    }

    public R$string() {}
}
