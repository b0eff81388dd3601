/*
 * Base of all request types: it stores the request type and listener, routes parsed responses to
 * onSuccess, and wraps failures in a SurpriseError carrying the code and message that subclasses
 * set while parsing the error.
 */
package tv.talnolio.volley.request;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractVolleyRequest<T> extends Request<T> {
	private static final String logTag = AbstractVolleyRequest.class.getSimpleName();
	
	protected VolleyRequestType requestType;
    protected final VolleyListener<T> listener;
    
    /**
     * True only after setErrorMessage, which stops deliverError from replacing the message with
     * the one in the body.
     */
    private boolean hasErrorMessage;

    protected VolleyErrorCode errorCode;
    
    protected String errorMessage;
    
    protected final void setErrorMessage(final String errMsg) {
    	this.hasErrorMessage = true;
    	this.errorMessage = errMsg;
    }

	/**
	 * Returns null if data is not JSON or lacks key, since getString throws and the exception is
	 * swallowed.
	 */
	private static String getJsonString(final String data, final String key){
		String jsonString = null;
		try{
			SurpriseLog.debug(data);
			JSONObject jsonObject = new JSONObject(data);
			jsonString = jsonObject.getString(key);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return jsonString;
	}
    
    public AbstractVolleyRequest(int method, 
            VolleyRequestType requestType, 
            String url,
            VolleyListener<T> listener) {
        // No Volley error listener is passed because deliverError is overridden and reports to the
        // VolleyListener instead.
        super(method, url, null);
        this.requestType = requestType;
        this.listener = listener;
        this.errorCode = VolleyErrorCode.NO_ERROR;
        this.errorMessage = "";
        this.hasErrorMessage = false;
    }

    @Override
    protected void deliverResponse(T response) {
        if(this.listener != null){
            this.listener.onSuccess(this.requestType, response);
        }
    }
    
    @Override
    public void deliverError(VolleyError error){
    	// Before delivering forward, set the needed message.
    	// SurpriseError holds the error code set by the subclass.
    	SurpriseLog.debug(logTag, error.toString());
    	if (error.networkResponse != null) {
    		// Volley runs parseNetworkError before deliverError, so errorCode is already set here.
    		if ( (error.networkResponse.data != null) && !this.hasErrorMessage){
    			// The body is decoded with the default charset; a body {"message":"X"} yields "X",
    			// while a non-JSON body leaves the message null.
    			this.errorMessage = new String(error.networkResponse.data);
    			this.errorMessage = getJsonString(this.errorMessage, "message");
    		}
            
        }
		
		SurpriseError err = new SurpriseError();
    	err.setErrorCode(this.errorCode);
    	err.setMessage(this.errorMessage);
    	err.setError(error);
    	
    	if(this.listener != null){
            this.listener.onError(this.requestType, err);
        }
    } 
    
	@Override
	public Priority getPriority() {
		return Priority.NORMAL;
	}
}
