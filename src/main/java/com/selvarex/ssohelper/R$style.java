/*
 * Fixed integer identifiers for two theme style resources, base and app.
 */
package com.selvarex.ssohelper;

public final class R$style {
    public static final int AppBaseTheme=0x7f090006;
    public static final int AppTheme=0x7f09007c;
    public R$style() {}
}
