package tv.talnolio.constant;

/**
 * Identifies the purpose of a request sent
 * by volley. Each type combines the feature
 * and the action type.
 */
public enum VolleyRequestType {

    // Pinoyhenyo
    PINOYHENYO_JOIN_GAME,
    /**
     * Constants may be reordered or inserted freely only if nothing stores or compares ordinal()
     * values, since those values shift with any change in order.
     */
    PINOYHENYO_LEAVE_GAME,
    PINOYHENYO_START_GAME,
    PINOYHENYO_CHECK_STATE,
    PINOYHENYO_GET_FRIENDS,
    PINOYHENYO_INVITE_PLAYER,
    PINOYHENYO_CANCEL_INVITE,
    PINOYHENYO_ACCEPT_INVITE,
    PINOYHENYO_DECLINE_INVITE,
    PINOYHENYO_SEND_MESSAGE,
    PINOYHENYO_ACKNOWLEDGE_MESSAGE,
    PINOYHENYO_END_GAME,
    PINOYHENYO_GET_GAME_STATUS,
    PINOYHENYO_DEREGISTER,
    PINOYHENYO_REGISTER,
    PINOYHENYO_REPORT_ABUSIVE_USER,
    PINOYHENYO_LEADERBOARD,

    // Share
    SURPRISE_SHARE_IMAGE_TO_FACEBOOK,
    SURPRISE_SHARE_IMAGE_TO_TWITTER,
    SURPRISE_SHARE_LINK_TO_FACEBOOK,
    SURPRISE_SHARE_TO_TWITTER,

    // Linked Accounts
    SURPRISE_LOGIN,
    SURPRISE_LINKED_ACCOUNTS,
    SURPRISE_UNLINK_FB,
    SURPRISE_UNLINK_TW,

    // Discovery
    SURPRISE_VIDEO_LIST,
    SURPRISE_VIDEO_OBJECT,

    // Like and Share
    SURPRISE_SNS_FACEBOOK,
    /**
     * Social types are split per network and per action, so each like, comment, tweet or retweet
     * request gets its own type.
     */
    SURPRISE_SNS_FACEBOOK_LIKE_UNLIKE,
    SURPRISE_SNS_FACEBOOK_COMMENT,
    SURPRISE_SNS_TWITTER,
    SURPRISE_SNS_TWITTER_TWEET,
    SURPRISE_SNS_TWITTER_RETWEET,
    SURPRISE_SNS_INSTAGRAM,
    SURPRISE_SNS_YOUTUBE,

    // VCM
    VCM_GCM_REGISTER,

    // BrightCoveApi
    BRIGHTCOVE_FIND_PLAYLIST
}
