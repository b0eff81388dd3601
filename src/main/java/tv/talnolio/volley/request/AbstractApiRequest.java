/*
 * Builds API request URLs by appending an endpoint-specific path to the application's API base
 * URL, sometimes followed by caller data, then passes the result up the request chain. Subclasses
 * pick the endpoint type; the method and listener go straight to the parent.
 */
package tv.talnolio.volley.request;

import java.io.File;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractApiRequest<T> extends AbstractApigeeRequest<T> {

	public AbstractApiRequest(final int method, 
			final VolleyRequestType requestType, 
			final ApiEndpointType endpointType,
			final String data,
			VolleyListener<T> listener) {
		// buildUrl is static because it runs before the superclass constructor, when no instance
		// fields exist yet.
		super(method, requestType, buildUrl(endpointType, data), listener);
	}

	/**
	 * data is used only by the endpoints that concatenate it; the rest ignore it, so PinoyHenyo
	 * requests can pass an empty string.
	 */
	private static String buildUrl(final ApiEndpointType endpointType, final String data) {
		String url = SurpriseApplication.getEngine().apiEndpointManager.baseUrl;

		// Any endpoint type without a case here falls to default and yields the bare base URL.
		switch (endpointType) {
		case ENDPOINT_TYPE_PINOYHENYO_JOIN_GAME:
			url += "/ph/join";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_GAME_STATUS:
			url += "/ph/game";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_LEAVE_GAME:
			url += "/ph/leave";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_START_GAME:
			url += "/ph/start";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_CHECK_STATE:
			url += "/ph/checkState";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_GET_FRIENDS:
			url += "/ph/getFriends";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_INVITE_PLAYER:
			url += "/ph/invite";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_CANCEL_INVITE:
			url += "/ph/cancelInvite";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_ACCEPT_INVITE:
			url += "/ph/accept";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_DECLINE_INVITE:
			url += "/ph/decline";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_SEND_MESSAGE:
			url += "/ph/send";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_ACKNOWLEDGE_MESSAGE:
			url += "/ph/ack";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_END_GAME:
			url += "/ph/end";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_DEREGISTER:
			url += "/ph/deregister";
			break;
			
			
		case ENDPOINT_TYPE_PINOYHENYO_REPORT_ABUSIVE_USER:
			url += "/ph/report";
			break;
			
		case ENDPOINT_TYPE_PINOYHENYO_LEADERBOARD:
			url += "/ph/leaderboards";
			break;

		case ENDPOINT_TYPE_PINOYHENYO_REGISTER:
			url += "/ph/register";
			break;

		// These share endpoints take no data in the URL.
		case ENDPOINT_TYPE_SHARE_TO_TWITTER:
			url += "/sns/tw/tweet";
			break;
		case ENDPOINT_TYPE_SHARE_IMAGE_TO_TWITTER:
			url += "/sns/tw/share";
			break;


		case ENDPOINT_TYPE_SHARE_TO_FACEBOOK:
			url += "/sns/fb/post";
			break;

		case ENDPOINT_TYPE_LINKED_ACCOUNTS:
			url += "/sns/links";
			break;

		case ENDPOINT_TYPE_UNLINK_FB:
			url += "/sns/unlink/fb";
			break;

		case ENDPOINT_TYPE_UNLINK_TW:
			url += "/sns/unlink/tw";
			break;

		case ENDPOINT_TYPE_SURPRISE_LOGIN:
			// data is appended after "?" as-is, so it must already be an encoded query string such
			// as "a=1&b=2".
			url += "/surprise/login?" + data;
			break;

		case ENDPOINT_TYPE_GET_VIDEO_LIST:
			url += "/videos/api/list?" + data;
			break;

		case ENDPOINT_TYPE_GET_VIDEO_PAGE:
			// File.separator is "/" on Android, so data "42" gives the base URL plus
			// "/videos/api/42".
			url += ("/videos/api" + File.separator + data);
			break;
		case ENDPOINT_TYPE_GET_SNS_FACEBOOK:
			url += "/v2/sns/api/list/fb?" + data;
			break;

		// The like, unlike and comment endpoints put data in the path the same way, so it should
		// be a single path segment.
		case ENDPOINT_TYPE_SNS_FACEBOOK_LIKE:
			url += ("/v2/sns/fb/like" + File.separator + data);
			break;

		case ENDPOINT_TYPE_SNS_FACEBOOK_UNLIKE:
			url += ("/v2/sns/fb/unlike" + File.separator + data);
			break;

		case ENDPOINT_TYPE_SNS_FACEBOOK_COMMENT:
			url += ("/v2/sns/fb/comment" + File.separator + data);
			break;

		case ENDPOINT_TYPE_GET_SNS_TWITTER:
			url += "/v2/sns/api/list/tw?" + data;
			break;

		// The tweet and retweet endpoints ignore data.
		case ENDPOINT_TYPE_SNS_TWITTER_TWEET:
			url += "/v2/sns/tw/tweet";
			break;

		case ENDPOINT_TYPE_SNS_TWITTER_RETWEET:
			url += "/v2/sns/tw/retweet";
			break;

		case ENDPOINT_TYPE_GET_SNS_INSTAGRAM:
			url += "/v2/sns/api/list/ig?" + data;
			break;

		case ENDPOINT_TYPE_GET_SNS_YOUTUBE:
			url += "/v2/sns/api/list/yt?" + data;
			break;

		default:
			// Do nothing
			break;
		}

		return url;
	}	
}
