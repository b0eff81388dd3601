/*
 * Names the three kinds of account check the app can make.
 */
package tv.talnolio.constant;

public enum AccountCheckType {
    ACCOUNT_CHECK_LOGGED_IN,
    ACCOUNT_CHECK_FB_LINKED,
    ACCOUNT_CHECK_TW_LINKED;
}
