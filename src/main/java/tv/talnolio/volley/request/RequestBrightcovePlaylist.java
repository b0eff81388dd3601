/*
 * Fetches a playlist from the Brightcove API and parses the JSON reply into a PlaylistResponse.
 * The URL is built once, inside the superclass constructor call, by appending the parameters'
 * string form to the base URL held by the engine's Brightcove manager. The request is sent as
 * POST. Unlike the game requests it overrides neither getBody nor error-code mapping.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.BrightcoveApiManager;
import tv.talnolio.model.brightcove.BrightcoveBaseApiParameters;
import tv.talnolio.model.brightcove.PlaylistResponse;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestBrightcovePlaylist extends AbstractVolleyRequest<PlaylistResponse> {
	
	private static final String logTag = RequestBrightcovePlaylist.class.getSimpleName();
	
	public RequestBrightcovePlaylist(BrightcoveBaseApiParameters requestParameters,
	                                 VolleyListener volleyListener) {
		super(Method.POST, VolleyRequestType.BRIGHTCOVE_FIND_PLAYLIST,
				buildUrl(requestParameters), volleyListener);
	}
	
	/**
	 * This method is static because it runs inside the super call, before the instance is set up.
	 * The engine's Brightcove manager must therefore exist at construction time. For example, base
	 * URL B and parameters whose toString is P give B immediately followed by P, with no separator
	 * added.
	 */
	private static String buildUrl(BrightcoveBaseApiParameters requestParameters) {
		BrightcoveApiManager manager = SurpriseApplication.getEngine().brightcoveApiManager;
		ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_BRIGHTCOVE_FIND_PLAYLISTS;
		String apiUrl = manager.baseUrl;
		switch (endpointType) {
			case ENDPOINT_TYPE_BRIGHTCOVE_FIND_PLAYLISTS:
				apiUrl += requestParameters.toString();
				break;
			default:
				break;
		}
		SurpriseLog.info("URL", "KL: " + apiUrl);
		
		return apiUrl;
	}
	
	@Override
	protected Response<PlaylistResponse> parseNetworkResponse(NetworkResponse response) {
		PlaylistResponse playlistResponse = new PlaylistResponse();
		
		try {
			String payloadString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// The raw payload is logged before parsing, so a malformed reply can still be seen in
			// the debug log.
			SurpriseLog.debug(logTag, payloadString);
			
			final Gson gson = new Gson();
			playlistResponse = gson.fromJson(payloadString,
					PlaylistResponse.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(playlistResponse, HttpHeaderParser.parseCacheHeaders(response));
	}
}
