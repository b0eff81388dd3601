/*
 * Supported social networks plus NONE, each with a display name and a lowercase API name. NONE
 * falls to the default branch, so both methods return an empty string for it.
 */
package tv.talnolio.constant;

public enum SocialNetwork {
    NONE,
    FACEBOOK,
    TWITTER;

    public final String getName() {
        String name = "";
        switch (this) {
            case FACEBOOK:
                name = "Facebook";
                break;
            case TWITTER:
                name = "Twitter";
                break;
            default:
                break;
        }
        return name;
    }
    
    /**
     * For example, TWITTER gives "twitter" here and "Twitter" from getName.
     */
    public final String getApiName() {
        String apiName = "";
        switch (this) {
            case FACEBOOK:
                apiName = "facebook";
                break;
            case TWITTER:
                apiName = "twitter";
                break;
            default:
                break;
        }
        return apiName;
    }
}
