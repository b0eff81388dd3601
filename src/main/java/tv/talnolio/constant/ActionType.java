/*
 * Names the three account actions: register, log in and link.
 */
package tv.talnolio.constant;

public enum ActionType {
    ACTION_REGISTER,
    ACTION_LOGIN,
    ACTION_LINK;
}
