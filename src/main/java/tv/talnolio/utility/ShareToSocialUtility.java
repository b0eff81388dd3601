/*
 * Builds share text, links and Facebook share data for videos, with rules that differ by network.
 * Twitter gets suffixes, hashtags and a 117-character budget, while Facebook gets empty text and
 * no limit. The share page URL always comes from the engine's web endpoint manager, keyed by video
 * id. Hashtag appending is delegated to StringUtility.appendHashtagsWithinLimit using
 * getMaxLength, and the 0 returned for Facebook leaves the message untouched.
 */
package tv.talnolio.utility;

import android.content.Context;

import com.brightcove.player.model.Video;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.model.ShareLinkToFacebookRequirements;

public class ShareToSocialUtility {
    public static String appendShareLink(String text, String videoId) {
        return text + " " + SurpriseApplication.getEngine().webEndpointManager.getSharePageUrl(videoId);
    }

    public static ShareLinkToFacebookRequirements createFacebookShareRequirements(Video video,
                                                                                  String caption) {
        String videoId = video.getId();
        String shareLink = SurpriseApplication.getEngine().webEndpointManager
                .getSharePageUrl(videoId);

        // Each property is prefixed with an empty string, so a missing one becomes the literal
        // text "null" rather than a null value.
        return new ShareLinkToFacebookRequirements( "" + video.getProperties().get(
                "name"),
                caption, "" + video.getProperties().get(
                "stillImageUri"), "" + video
                .getProperties().get("shortDescription"),
                shareLink, true);
    }

    public static String getShareSuffix(SocialNetwork socialNetwork, String dashCountTextTranslation) {
        String text = "";

        // Only Twitter gets a suffix: the dash-count text, a space and the hashtag; other networks
        // get an empty string.
        switch (socialNetwork) {
            case FACEBOOK:
                break;
            case TWITTER:
                text = dashCountTextTranslation + " #EBMobile";
                break;
            default:
                break;
        }

        return text;
    }

    public static String buildShareText(SocialNetwork socialNetwork, Context context,
                                        Boolean useDashCount, String message, long dashTime) {
        String text = "";

        switch (socialNetwork) {
            case FACEBOOK:
                break;
            case TWITTER:
                String ebMobileHashtag = context.getResources().getString(
                        R.string.hashtag_eb_mobile);

                // The resource is a format string whose first placeholder takes the message. In
                // the dash-count case a second placeholder takes dashTime formatted as minutes and
                // seconds. The hashtag resource is appended to the format before formatting.
                if (useDashCount) {
                    String translation = context.getResources().getString(
                            R.string.twitter_dash_count_message)
                            + ebMobileHashtag;

                    text = String.format(translation, message,
                            DateTimeUtility.format(dashTime, DateTimeUtility.MINUTES_SECONDS_FORMATTER));
                } else {
                    String translation = context.getResources().getString(
                            R.string.twitter_dash_message)
                            + ebMobileHashtag;

                    text = String.format(translation, message);
                }
                break;
            default:
                break;
        }

        return text;
    }

    public static String appendEbMobileHashtag(SocialNetwork socialNetwork, String text) {
        ArrayList<String> hashtags = new ArrayList<String>();
        hashtags.add("#EBMobile");
        // Only #EBMobile is offered; if the text already contains it, nothing is added.
        return StringUtility.appendHashtagsWithinLimit(text,
                hashtags,
                getMaxLength(socialNetwork));
    }

    public static String appendHashtags(SocialNetwork socialNetwork, String message) {
        ArrayList<String> hashtags = new ArrayList<String>();
        hashtags.add("#EBMobile");
        hashtags.add("#PinoyHenyo");

        // Each hashtag that fits truncates the message to leave room. For example, a 120-character
        // Twitter message is cut to 107 for " #EBMobile", then to 95 for " #PinoyHenyo", giving
        // 117 characters.
        return StringUtility.appendHashtagsWithinLimit(message,
                hashtags,
                getMaxLength(socialNetwork));
    }

    public static int getMaxLength(SocialNetwork socialNetwork) {
        int maxLength = 0;

        switch (socialNetwork) {
            case FACEBOOK:
                break;
            case TWITTER:
                // The 0 left for Facebook and other networks disables both hashtag appending and
                // truncation.
                maxLength = 117;
                break;
            default:
                break;
        }

        return maxLength;
    }
}
