/*
 * Maps an account action to a fixed analytics event name string, from where the user started it
 * (SourceType), which action it was (ActionType) and which social network was involved. Linking
 * can use all three inputs, while login and registration depend only on the source. An action type
 * other than link, login or register yields an empty string. Sources not listed for an action fall
 * back to that action's "unknown interaction" name.
 */
package tv.talnolio.utility;

import tv.talnolio.constant.ActionType;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;

public class AnalyticsEventNameUtility {

    /**
     * The social network is consulted only for link actions from the drawer, Play with Friend,
     * Pinoy Henyo and the video list. Every other source has one network fixed in its name; for
     * example, FROM_FB_LIKE with TWITTER still gives "Link Facebook from liking fb post". A null
     * sourceType makes the switch throw NullPointerException when actionType is link, login or
     * register. A null socialNetwork throws only inside the nested switches.
     */
    public static String getEventName(SourceType sourceType, ActionType actionType, SocialNetwork socialNetwork) {
        // Stays empty when actionType matches none of the three branches, including when it is
        // null.
        String eventName = "";

        if (actionType == ActionType.ACTION_LINK) {
            switch (sourceType) {
                case FROM_DRAWER:
                    // Drawer links name the network. Any network other than Facebook or Twitter
                    // gives the unknown-interaction link name.
                    switch (socialNetwork) {
                        case FACEBOOK:
                            eventName = "Link Facebook from drawer";
                            break;
                        case TWITTER:
                            eventName = "Link Twitter from drawer";
                            break;
                        default:
                            eventName = "Link from unknown interaction";
                            break;
                    }
                    break;
                case FROM_FB_COMMENT:
                    eventName = "Link Facebook from commenting on fb post";
                    break;
                case FROM_FB_LIKE:
                    eventName = "Link Facebook from liking fb post";
                    break;
                case FROM_FB_VIDEO_SHARE:
                    eventName = "Link Facebook from sharing video to facebook";
                    break;
                case FROM_TW_RETWEET:
                    eventName = "Link Twitter from retweet";
                    break;
                case FROM_TW_REPLY_TWEET:
                    eventName = "Link Twitter from replying to tweet";
                    break;
                case FROM_TW_VIDEO_SHARE:
                    eventName = "Link Twitter from sharing video to twitter";
                    break;
                case FROM_PLAY_WITH_FRIEND:
                    // Play with Friend links have a name only for Facebook. TWITTER or any other
                    // network gives "Link from unknown interaction".
                    switch (socialNetwork) {
                        case FACEBOOK:
                            eventName = "Link Facebook from Play with Friend";
                            break;
                        default:
                            eventName = "Link from unknown interaction";
                            break;
                    }
                    break;
                case FROM_PINOYHENYO:
                    // Pinoy Henyo links name Facebook or Twitter. Any other network falls back to
                    // the unknown link name.
                    switch (socialNetwork) {
                        case FACEBOOK:
                            eventName = "Link Facebook from pinoy henyo";
                            break;
                        case TWITTER:
                            eventName = "Link Twitter from pinoy henyo";
                            break;
                        default:
                            eventName = "Link from unknown interaction";
                            break;
                    }
                    break;
                case FROM_VIDEO_LIST_SHARE:
                    switch (socialNetwork) {
                        case FACEBOOK:
                            eventName = "Link Facebook from video list";
                            break;
                        case TWITTER:
                            eventName = "Link Twitter from video list";
                            break;
                        default:
                            eventName = "Link from unknown interaction";
                            break;
                    }
                    break;
                // Result-share sources already carry the network and the game mode in the
                // SourceType value, so no nested switch is needed.
                case FROM_FB_RESULT_SHARE_QUICK_PLAY:
                    eventName = "Link Facebook by sharing Quick Play game result";
                    break;
                case FROM_FB_RESULT_SHARE_PLAY_WITH_FRIEND:
                    eventName = "Link Facebook by sharing Play with Friend game result";
                    break;
                case FROM_TW_RESULT_SHARE_QUICK_PLAY:
                    eventName = "Link Twitter by sharing Quick Play game result";
                    break;
                case FROM_TW_RESULT_SHARE_PLAY_WITH_FRIEND:
                    eventName = "Link Twitter by sharing Play with Friend game result";
                    break;
                // FROM_QUICK_PLAY and FROM_MAIN_MENU_LEADERBOARD have no link case and land here,
                // even though they have named login and registration events.
                default:
                    eventName = "Link from unknown interaction";
                    break;
            }
        } else if (actionType == ActionType.ACTION_LOGIN) {
            // Login names ignore the social network. Result-share sources such as
            // FROM_FB_RESULT_SHARE_QUICK_PLAY are not listed here and give "Login from unknown
            // interaction".
            switch (sourceType) {
                case FROM_DRAWER:
                    eventName = "Login from drawer";
                    break;
                case FROM_FB_COMMENT:
                    eventName = "Login from commenting on fb post";
                    break;
                case FROM_FB_LIKE:
                    eventName = "Login from liking fb post";
                    break;
                case FROM_FB_VIDEO_SHARE:
                    eventName = "Login from sharing video to facebook";
                    break;
                case FROM_TW_RETWEET:
                    eventName = "Login from retweet";
                    break;
                case FROM_TW_REPLY_TWEET:
                    eventName = "Login from replying to tweet";
                    break;
                case FROM_TW_VIDEO_SHARE:
                    eventName = "Login from sharing video to twitter";
                    break;
                case FROM_PLAY_WITH_FRIEND:
                    eventName = "Login from Play with Friend";
                    break;
                case FROM_PINOYHENYO:
                    eventName = "Login from pinoy henyo";
                    break;
                case FROM_VIDEO_LIST_SHARE:
                    eventName = "Login from video list share";
                    break;
                case FROM_QUICK_PLAY:
                    eventName = "Login from Quick Play";
                    break;
                case FROM_MAIN_MENU_LEADERBOARD:
                    eventName = "Login from Main Menu Leaderboard";
                    break;
                default:
                    eventName = "Login from unknown interaction";
                    break;
            }
        } else if (actionType == ActionType.ACTION_REGISTER) {
            // Registration lists the same sources as login, one for one. The result-share sources
            // fall back to "Registration from unknown interaction" in the same way.
            switch (sourceType) {
                case FROM_DRAWER:
                    eventName = "Registration from drawer";
                    break;
                case FROM_FB_COMMENT:
                    eventName = "Registration from commenting on fb post";
                    break;
                case FROM_FB_LIKE:
                    eventName = "Registration from liking fb post";
                    break;
                case FROM_FB_VIDEO_SHARE:
                    eventName = "Registration from sharing video to facebook";
                    break;
                case FROM_TW_RETWEET:
                    eventName = "Registration from retweet";
                    break;
                case FROM_TW_REPLY_TWEET:
                    eventName = "Registration from replying to tweet";
                    break;
                case FROM_TW_VIDEO_SHARE:
                    eventName = "Registration from sharing video to twitter";
                    break;
                case FROM_PLAY_WITH_FRIEND:
                    eventName = "Registration from Play with Friend";
                    break;
                case FROM_PINOYHENYO:
                    eventName = "Registration from pinoy henyo";
                    break;
                case FROM_VIDEO_LIST_SHARE:
                    eventName = "Registration from video list share";
                    break;
                case FROM_QUICK_PLAY:
                    eventName = "Registration from Quick Play";
                    break;
                case FROM_MAIN_MENU_LEADERBOARD:
                    eventName =  "Registration from Main Menu Leaderboard";
                    break;
                default:
                    eventName = "Registration from unknown interaction";
                    break;
            }
        }

        // The result is one of the literal strings above. Changing a literal changes what every
        // caller receives for that combination of inputs.
        return eventName;
    }
}
