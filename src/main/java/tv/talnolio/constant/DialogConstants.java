/*
 * Keys for seven dialogs, including countdown, quit, win, lose and retry.
 */
package tv.talnolio.constant;

public enum DialogConstants {
    KEY_COUNTDOWN_DIALOG,
    KEY_OPTIONS_QUIT_DIALOG,
    KEY_QUIT_DIALOG,
    KEY_PARTNER_QUIT_DIALOG,
    KEY_YOU_WIN_DIALOG,
    KEY_YOU_LOSE_DIALOG,
    KEY_RETRY_CONNECTION;
}
