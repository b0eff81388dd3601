/*
 * Sends blocking POST and GET requests with the Apache HttpClient and returns the status code and
 * whole body as a BasicHttpResponse. Each call builds its own client with 10-second connect and
 * read timeouts, then attaches the headers, executes the request and reads the body as UTF-8 line
 * by line. It shuts the client's connection manager down in finally. Any exception is printed and
 * swallowed, so a failed call returns null instead of throwing, and callers must check for null.
 */
package com.selvarex.ssohelper.network.utility;

import com.selvarex.ssohelper.network.model.BasicHttpResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpRequestUtility {
	private static final String	CHARSET_UTF_8					= "UTF-8";
	
	/**
	 * Read timeout of 10 * 1000 = 10000 ms, the longest wait for data on an open socket.
	 */
	private static final int	DEFAULT_SOCKET_TIMEOUT			= 10 * 1000;
	
	/**
	 * Connect timeout of 10000 ms for opening the connection.
	 */
	private static final int	DEFAULT_CONNECTION_TIMEOUT		= 10 * 1000;
	
	/**
	 * Sends body as a UTF-8 string entity. A null or empty headerList adds no headers.
	 */
	public static BasicHttpResponse makeHttpPostReq(String httpUrl, ArrayList<Header> headerList, String body) {
		BasicHttpResponse basicResponse = null;
		HttpClient httpClient = null;
		
		try {
			BasicHttpParams defaultParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(defaultParams, DEFAULT_CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(defaultParams, DEFAULT_SOCKET_TIMEOUT);
			
			httpClient = new DefaultHttpClient(defaultParams);
			HttpPost postReq = new HttpPost(httpUrl);
			
			// Set Headers if there are any
			if (headerList != null && headerList.size() > 0) {
				int headerCount = headerList.size();
				Header[] headers = new Header[headerCount];
				// Converts the list into a correctly sized array, because setHeaders takes an
				// array and replaces any headers already set.
				headers = headerList.toArray(headers);
				
				postReq.setHeaders(headers);
			}
			
			StringEntity stringEntity = new StringEntity(body, CHARSET_UTF_8);
			
			// Add values
			postReq.setEntity(stringEntity);
			
			HttpResponse httpResponse = httpClient.execute(postReq);
			
			HttpEntity responseEntity = httpResponse.getEntity();
			
			// Build plain-text body
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseEntity.getContent(), CHARSET_UTF_8));
			StringBuilder builder = new StringBuilder();
			
			// readLine drops line terminators, and one "\n" is appended per line. The body
			// therefore always uses "\n" and ends with it when not empty, e.g. "a\r\nb" becomes
			// "a\nb\n".
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line).append("\n");
			}
			reader.close();
			
			// Any status, including 4xx or 5xx, yields a non-null response. Only an exception
			// leaves the result null.
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			String responseBody = builder.toString();
			
			basicResponse = new BasicHttpResponse(statusCode, responseBody);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// Runs on success and failure alike, releasing the per-call client's connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return basicResponse;
	}
	
	/**
	 * Appends nameValuePairList to httpUrl as a query string. Null or empty lists send the URL
	 * unchanged.
	 */
	public static BasicHttpResponse makeHttpGetReq(String httpUrl, ArrayList<Header> headerList,
			List<NameValuePair> nameValuePairList) {
		BasicHttpResponse basicResponse = null;
		HttpClient httpClient = null;
		
		try {
			BasicHttpParams defaultParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(defaultParams, DEFAULT_CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(defaultParams, DEFAULT_SOCKET_TIMEOUT);
			
			httpClient = new DefaultHttpClient(defaultParams);
			
			StringBuilder urlBuilder = new StringBuilder(httpUrl);
			
			if (nameValuePairList != null && nameValuePairList.size() > 0) {
				urlBuilder.append("?");
				
				// Form-encodes names and values as UTF-8 and joins them with '&', e.g. [(q,"a
				// b"),(n,"1")] gives "q=a+b&n=1", so the URL ends "?q=a+b&n=1".
				String queryString = URLEncodedUtils.format(nameValuePairList, CHARSET_UTF_8);
				
				urlBuilder.append(queryString);
			}
			
			HttpGet getReq = new HttpGet(urlBuilder.toString());
			
			// Set Headers if there are any
			if (headerList != null && headerList.size() > 0) {
				int headerCount = headerList.size();
				Header[] headers = new Header[headerCount];
				headers = headerList.toArray(headers);
				
				// Headers are set after the URL is final. As with POST, an empty list leaves the
				// request's default headers.
				getReq.setHeaders(headers);
			}
			
			HttpResponse httpResponse = httpClient.execute(getReq);
			
			HttpEntity responseEntity = httpResponse.getEntity();
			
			// Build plain-text body
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseEntity.getContent(), CHARSET_UTF_8));
			StringBuilder builder = new StringBuilder();
			
			// Builds the body the same way as the POST method, with "\n" after every line.
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line).append("\n");
			}
			reader.close();
			
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			String responseBody = builder.toString();
			
			basicResponse = new BasicHttpResponse(statusCode, responseBody);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// Shuts down this call's client whether the request succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return basicResponse;
	}
}
