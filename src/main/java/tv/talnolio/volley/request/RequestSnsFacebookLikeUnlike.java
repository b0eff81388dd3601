/*
 * Likes or unlikes a Facebook item by sending a GET to one of two endpoints, chosen by the item's
 * current like state. The constructor picks the endpoint and stores the state the item will have
 * afterwards. parseNetworkResponse only logs the reply and builds the result from the stored id
 * and state, so the body's content does not change what the listener receives.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.LikeUnlikeFacebookSnsResponse;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestSnsFacebookLikeUnlike extends AbstractSocialRequest<LikeUnlikeFacebookSnsResponse> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestSnsFacebookLikeUnlike.class.getSimpleName();
	
	// ===========================================================
	// Properties
	// ===========================================================
	
	private String itemId;

	/**
	 * Holds the new state, which is the inverse of the constructor argument.
	 */
	private Boolean liked;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestSnsFacebookLikeUnlike(Boolean liked, String itemId, VolleyListener<LikeUnlikeFacebookSnsResponse> listener) {
		// Example: liked true selects the unlike endpoint and stores false, while liked false
		// selects the like endpoint and stores true. liked must not be null, since the ternary
		// unboxes it.
		super(Method.GET, VolleyRequestType.SURPRISE_SNS_FACEBOOK_LIKE_UNLIKE, 
				liked ? ApiEndpointType.ENDPOINT_TYPE_SNS_FACEBOOK_UNLIKE : ApiEndpointType.ENDPOINT_TYPE_SNS_FACEBOOK_LIKE, itemId, listener);
		this.liked = !liked;
		this.itemId = itemId;
	}


	// ===========================================================
	// Overridden
	// ===========================================================
	
	@Override
	protected Response<LikeUnlikeFacebookSnsResponse> parseNetworkResponse(final NetworkResponse response) {
		// Built before the body is read, so the same object is returned even when charset decoding
		// fails.
		LikeUnlikeFacebookSnsResponse result = new LikeUnlikeFacebookSnsResponse(liked, itemId);
		
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, responseBody);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return VolleyErrorCode.SNS_FACEBOOK_LIKEUNLIKE_UNKNOWN_ERROR;
	}
}
