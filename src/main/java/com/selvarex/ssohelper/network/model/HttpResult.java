package com.selvarex.ssohelper.network.model;

/**
 * What HttpResultReceiver hands its Receiver: the request that was sent and its reply, which is
 * null when no reply came (no connection, timeout).
 */
public class HttpResult {
	
	private BasicHttpRequest	request;
	
	private BasicHttpResponse	response;
	
	public HttpResult(BasicHttpRequest request, BasicHttpResponse response) {
		this.request = request;
		this.response = response;
	}
	
	public BasicHttpRequest getRequest() {
		return request;
	}
	
	public BasicHttpResponse getResponse() {
		return response;
	}
	
}
