/*
 * Fetches the user's linked social network accounts with a GET and turns the reply into a list of
 * typed account objects. The reply is a JSON object keyed by each network's API name;
 * parseNetworkResponse looks up the Facebook and Twitter keys, deserialises each one found with
 * Gson into its own SnAccount subclass, stamps the key as its type and adds it to the list.
 * Malformed JSON becomes a Volley ParseError; the other paths end in success.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.FBSnAccount;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.TWSnAccount;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestLinkedAccounts extends AbstractApiRequestWithHeaders<ArrayList<SnAccount>> {

    private static final String TAG = RequestLinkedAccounts.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_LINKED_ACCOUNTS;

    public RequestLinkedAccounts(VolleyListener<ArrayList<SnAccount>> listener) {
        // Uses GET, and nothing in this class overrides getBody.
        super(Request.Method.GET, VolleyRequestType.SURPRISE_LINKED_ACCOUNTS, ENDPOINT_TYPE, "",
                listener);
    }

    @Override
    protected Response<ArrayList<SnAccount>> parseNetworkResponse(NetworkResponse response) {

        // Returned as is when neither key is present, so a reply without either key gives an empty
        // list as success.
        ArrayList<SnAccount> linkedAccounts = new ArrayList<SnAccount>();

        try {
            String responseString = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));

            String facebookType = SocialNetwork.FACEBOOK.getApiName();
            String twitterType = SocialNetwork.TWITTER.getApiName();

            // Throws JSONException if the text is not a JSON object, which the catch below turns
            // into an error response.
            JSONObject responseObjs = new JSONObject(responseString);

            // optJSONObject returns null when the key is absent or its value is not an object, so
            // a missing network is skipped rather than failing.
            JSONObject fbSnAccountJSON = responseObjs.optJSONObject(facebookType);
            JSONObject twSnAccountJSON = responseObjs.optJSONObject(twitterType);

            Gson gson = new Gson();

            // Add Facebook account to the list.
            if (fbSnAccountJSON != null) {
                FBSnAccount fbAccount = gson.fromJson(fbSnAccountJSON.toString(), FBSnAccount.class);
                // The type comes from the lookup key and overwrites whatever Gson may have filled
                // in, so later code can tell the accounts apart by it.
                fbAccount.setType(facebookType);
                linkedAccounts.add(fbAccount);
            }

            // Add Twitter account to the list.
            if (twSnAccountJSON != null) {
                // Added after Facebook, so with both keys present the list is [Facebook, Twitter];
                // with only this key it is a single TWSnAccount.
                TWSnAccount twAccount = gson.fromJson(twSnAccountJSON.toString(), TWSnAccount.class);
                twAccount.setType(twitterType);
                linkedAccounts.add(twAccount);
            }

        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the list stays empty and is still returned as a success.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns early, so the partly built list is discarded and the listener gets a
            // ParseError.
            return Response.error(new ParseError(e));
        }

        return Response.success(linkedAccounts, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {
        // All error messages map to this one code.
        return VolleyErrorCode.GET_LINKED_ACCOUNTS_UNKNOWN_ERROR;
    }
}
