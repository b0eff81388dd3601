/*
 * Posts a user's comment on a Facebook item and returns the server's reply with the item id and
 * comment text added. The constructor keeps both values and also passes itemId to the superclass
 * along with the endpoint. getBody sends only the comment as JSON. parseNetworkResponse reads just
 * the @Expose fields from the reply, then copies the stored itemId and comment onto the result,
 * and parseErrorCode separates one known failure from all others.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.CommentToFacebookSnsRequirements;
import tv.talnolio.model.CommentToFacebookSnsResponse;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestSnsFacebookComment extends AbstractSocialRequest<CommentToFacebookSnsResponse> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestSnsFacebookComment.class.getSimpleName();
	
	// ===========================================================
	// Private Static Properties
	// ===========================================================

	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_SNS_FACEBOOK_COMMENT;
	
	/**
	 * Kept here as well as given to the superclass so parseNetworkResponse can stamp it on the
	 * result.
	 */
	private String itemId;

	// ===========================================================
	// Properties
	// ===========================================================

	private String comment;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestSnsFacebookComment(String comment, String itemId, VolleyListener<CommentToFacebookSnsResponse> listener) {
		super(Method.POST, VolleyRequestType.SURPRISE_SNS_FACEBOOK_COMMENT, endpointType, itemId, listener);
		this.comment = comment;
		this.itemId = itemId;
	}


	// ===========================================================
	// Overridden
	// ===========================================================

	@Override
	public byte[] getBody() {
		// Only the comment goes into the body; the item is identified through the value given to
		// super.
		CommentToFacebookSnsRequirements requirements = new CommentToFacebookSnsRequirements(comment);
		Gson gson = new Gson();
		String json = gson.toJson(requirements);
		SurpriseLog.debug(TAG, json);
		return json.getBytes();
	}

	@Override
	protected Response<CommentToFacebookSnsResponse> parseNetworkResponse(final NetworkResponse response) {
		CommentToFacebookSnsResponse result = new CommentToFacebookSnsResponse();
		
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, responseBody);
			GsonBuilder gsonBuilder = new GsonBuilder();
			// With this option Gson fills only fields marked @Expose, so any other field of the
			// response object keeps its default.
			Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
			result = gson.fromJson(responseBody, CommentToFacebookSnsResponse.class);
			// The id and text come from this request rather than the server, so the listener can
			// tell which item and comment the reply belongs to.
			result.setItemId(itemId);
			result.setComment(comment);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Example: "UNABLE_TO_COMMENT" gives SNS_FACEBOOK_COMMENT_UNABLE_TO_COMMENT, and any other
	 * string gives the unknown-error value. A null errorCode throws NullPointerException, because
	 * equals is called on it.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return (errorCode.equals("UNABLE_TO_COMMENT")) ? 
				VolleyErrorCode.SNS_FACEBOOK_COMMENT_UNABLE_TO_COMMENT :
					VolleyErrorCode.SNS_FACEBOOK_COMMENT_UNKNOWN_ERROR;
	}
}
