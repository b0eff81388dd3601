/*
 * Requests run on one cached thread pool, so several can be in flight at once and replies can
 * arrive in a different order from the one they were sent in. Each reply is posted back through a
 * Handler made on the calling thread, so that thread must have a Looper.
 */
package com.selvarex.ssohelper.network.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.selvarex.ssohelper.network.constant.HttpRequestType;
import com.selvarex.ssohelper.network.model.BasicHttpRequest;
import com.selvarex.ssohelper.network.model.BasicHttpResponse;
import com.selvarex.ssohelper.network.receiver.HttpResultReceiver;
import com.selvarex.ssohelper.network.utility.HttpRequestUtility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request on a background thread and hands the outcome to its HttpResultReceiver on
 * the thread that sent it: result code 1 with the reply, any other code when no reply came.
 */
public class HttpRequestManager {
	
	/**
	 * Static, so every manager shares one pool, and idle threads are reused rather than a new one
	 * started for each request.
	 */
	private static final ExecutorService	EXECUTOR	= Executors.newCachedThreadPool();
	
	/**
	 * The context is neither used nor kept.
	 */
	public HttpRequestManager(Context context) {
	}
	
	public void sendHttpRequest(final BasicHttpRequest request, final HttpResultReceiver receiver) {
		// Built before the work leaves this thread so that it binds to this thread's Looper; new
		// Handler() throws here if there is none.
		final Handler handler = new Handler();
		
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				BasicHttpResponse response;
				
				// Only POST sends the content; GET and NONE both go out as GET with the params.
				if (request.getRequestType() == HttpRequestType.POST) {
					response = HttpRequestUtility.makeHttpPostReq(request.getUrl(), request.getHeaders(), request.getContent());
				} else {
					response = HttpRequestUtility.makeHttpGetReq(request.getUrl(), request.getHeaders(), request.getParams());
				}
				
				final Bundle resultData = new Bundle();
				resultData.putParcelable("Bundle Key Request", request);
				resultData.putParcelable("Bundle Key Response", response);
				
				// A null response gives 0, and the bundle still carries the request, so the
				// receiver can tell which one got no reply.
				final int resultCode = response != null ? 1 : 0;
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						receiver.send(resultCode, resultData);
					}
				});
			}
		});
	}
	
}
