/*
 * Builds web URLs from the referrer host resource: getEndpointUrl appends a fixed path chosen by
 * endpoint type, and getSharePageUrl adds a video_id query to the share path.
 */
package tv.talnolio.manager;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import tv.talnolio.R;
import tv.talnolio.constant.WebEndpointType;
import tv.talnolio.utility.StringUtility;

public class WebEndpointManager {
    public String baseUrl;

    public WebEndpointManager(Context context) {
        baseUrl = context.getResources().getString(R.string.config_referrer_host);
    }

    /**
     * 各エンドポイントからアクセスに用いるURLを取得する
     *
     * @param endpointType エンドポイントの種類
     * @return URL文字列
     */
    public final String getEndpointUrl(WebEndpointType endpointType) {
        String webEndpointBaseUrl = baseUrl;
        switch (endpointType) {
            case ENDPOINT_TYPE_LINK_FB:
                // With base B, ENDPOINT_TYPE_LINK_FB yields B/sns/link/fb.
                webEndpointBaseUrl += "/sns/link/fb";
                break;
            case ENDPOINT_TYPE_LINK_TW:
                webEndpointBaseUrl += "/sns/link/tw";
                break;
            case ENDPOINT_TYPE_SHARE_LINK_PAGE:
                webEndpointBaseUrl += "/sns/lp";
                break;
            // Any other type gets the base URL unchanged.
            default:
                break;
        }
        return webEndpointBaseUrl;
    }

    public final String getSharePageUrl(String videoId) {
        // Uses the same /sns/lp path as ENDPOINT_TYPE_SHARE_LINK_PAGE, with the pair string from
        // StringUtility placed after the question mark.
        String queryStr = StringUtility.toPairString(new BasicNameValuePair("video_id", videoId));
        return baseUrl + "/sns/lp?" + queryStr;
    }
}
