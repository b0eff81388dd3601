/*
 * Fetches a leaderboard for a chosen option and period, parses it, and numbers the entries.
 * getBody serializes the stored option and period as GetLeaderboardRequirements JSON. After Gson
 * builds the GetLeaderboardResponse, parseNetworkResponse walks its entry list in received order
 * and sets each entry's rank. Any rank the payload gave is overwritten. All server errors map to
 * one unknown-error constant.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.PinoyHenyoLeaderboardOption;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.GetLeaderboardRequirements;
import tv.talnolio.model.GetLeaderboardResponse;
import tv.talnolio.model.PinoyHenyoLeaderboardEntry;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestGetLeaderboard extends AbstractPinoyHenyoRequest<GetLeaderboardResponse> {
	
	private static final String logTag = RequestGetLeaderboard.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_LEADERBOARD;
	
	private PinoyHenyoLeaderboardOption leaderboardOption;
	/**
	 * The period is held as a plain string and passed to the body unchanged.
	 */
	private String leaderboardPeriod;
	
	public RequestGetLeaderboard(PinoyHenyoLeaderboardOption leaderboardOption,
	                             String leaderboardPeriod,
	                             VolleyListener<GetLeaderboardResponse> volleyListener) {
		super(VolleyRequestType.PINOYHENYO_LEADERBOARD, endpointType, volleyListener);
		
		this.leaderboardOption = leaderboardOption;
		this.leaderboardPeriod = leaderboardPeriod;
	}
	
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		GetLeaderboardRequirements requirements = new GetLeaderboardRequirements(
				leaderboardOption, leaderboardPeriod
		);
		String json = gson.toJson(requirements);
		SurpriseLog.debug(logTag, json);
		return json.getBytes();
	}
	
	@Override
	protected Response<GetLeaderboardResponse> parseNetworkResponse(NetworkResponse response) {
		GetLeaderboardResponse leaderboardResponse = new GetLeaderboardResponse();
		
		try {
			String payloadString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// This call passes no tag, unlike the other logging calls here.
			SurpriseLog.debug(payloadString);
			
			final Gson gson = new Gson();
			leaderboardResponse = gson.fromJson(payloadString, GetLeaderboardResponse.class);
			
			// The entry list must be non-null here, since iterator() is called on it directly.
			Iterator<PinoyHenyoLeaderboardEntry> iterator = leaderboardResponse.getLeaderboardEntries().iterator();
			
			// Entries arrive in order; number them starting at 1
			int rank = 1;
			while (iterator.hasNext()) {
				PinoyHenyoLeaderboardEntry next = iterator.next();
				// Post-increment gives the first entry 1 and the second 2. With three entries the
				// ranks are 1, 2, 3, and an empty list leaves nothing to number.
				next.setRank(rank++);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(leaderboardResponse, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCodeString) {
		// The error string is ignored.
		return VolleyErrorCode.PINOYHENYO_LEADERBOARD_UNKNOWN_ERROR;
	}
}
