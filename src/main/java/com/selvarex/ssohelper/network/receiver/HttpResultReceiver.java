package com.selvarex.ssohelper.network.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.selvarex.ssohelper.network.model.BasicHttpRequest;
import com.selvarex.ssohelper.network.model.BasicHttpResponse;
import com.selvarex.ssohelper.network.model.HttpResult;

public class HttpResultReceiver
		extends
		ResultReceiver {
	
	private Receiver	mReceiver;
	
	/**
	 * Instantiates a new Http result receiver.
	 * 
	 * @param receiver
	 *            the receiver
	 */
	public HttpResultReceiver(Receiver receiver) {
		// The Handler binds to the constructing thread's Looper, so results arrive on that thread,
		// which must have a Looper.
		super(new Handler());
		
		this.mReceiver = receiver;
	}
	
	/**
	 * Sets the receiver.
	 * 
	 * @param receiver
	 *            the new receiver
	 */
	public void setReceiver(Receiver receiver) {
		mReceiver = receiver;
	}
	
	/**
	 * Forwards the result to the receiver; result code 1 means success.
	 */
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		
		// Pass the requested data on to our Receiver instance
		if (mReceiver != null) {
			// These key strings must match the ones used by whoever fills the Bundle.
			final BasicHttpRequest request = resultData.getParcelable("Bundle Key Request");
			
			// Any code other than 1 is reported as a failure with a null response.
			if (resultCode == 1) {
				final BasicHttpResponse response = resultData.getParcelable("Bundle Key Response");
				
				mReceiver.onReceiveResult(new HttpResult(request, response));
				
			} else {
				mReceiver.onReceiveResult(new HttpResult(request, null));
			}
		}
	}
	
	/**
	 * Classes must implement this to receive and handle the data from this
	 * ResultReceiver.
	 */
	public interface Receiver {
		
		/**
		 * On receive result.
		 * 
		 * @param httpResult
		 *            the request sent and its response, which is null on failure
		 */
		public void onReceiveResult(HttpResult httpResult);
	}
	
}
