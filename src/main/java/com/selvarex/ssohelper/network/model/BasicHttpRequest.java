/*
 * Carries one HTTP request's type, URL, headers, name/value parameters and text body so it can be
 * passed through a Parcel. writeToParcel flattens the fields in a fixed order: type, URL, header
 * count and name/value strings, parameter count and name/value strings, then content. The Parcel
 * constructor rebuilds them by reading that same order back through readFromParcel, after
 * initializeValues has created the empty lists it appends to. Both methods must change together,
 * because any difference in order shifts every later read.
 */
package com.selvarex.ssohelper.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvarex.ssohelper.network.constant.HttpRequestType;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class BasicHttpRequest
		implements
		Parcelable {
	
	private HttpRequestType					requestType;
	
	private String							url;
	
	private ArrayList<Header>				headers;
	
	private ArrayList<NameValuePair>		params;
	
	private String							content;
	
	/**
	 * Required by Parcelable. Unparcelling goes through BasicHttpRequestCreator, which calls the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<BasicHttpRequest> CREATOR = new BasicHttpRequestCreator();
	
	/**
	 * Starts with type NONE, empty strings and empty lists, so getters on a fresh object return no
	 * nulls.
	 */
	public BasicHttpRequest() {
		initializeValues();
	}
	
	/**
	 * The lists are stored as the caller passes them, with no copy. Null lists are accepted, and
	 * writeToParcel writes a count of 0 for them.
	 */
	public BasicHttpRequest(HttpRequestType requestType, String url, ArrayList<Header> headers,
			ArrayList<NameValuePair> params, String content) {
		
		this.requestType = requestType;
		this.url = url;
		this.headers = headers;
		this.params = params;
		this.content = content;
	}
	
	public BasicHttpRequest(Parcel source) {
		// Must run before readFromParcel, which appends into the headers and params lists that
		// this call creates.
		initializeValues();
		readFromParcel(source);
	}
	
	private void initializeValues() {
		this.requestType = HttpRequestType.NONE;
		this.url = "";
		this.headers = new ArrayList<Header>();
		this.params = new ArrayList<NameValuePair>();
		this.content = "";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.requestType, 0);
		dest.writeString(this.url);
		
		// Write array of headers.
		if (this.headers != null && this.headers.size() > 0) {
			dest.writeInt(this.headers.size());
			
			// Only each header's name and value are written. readFromParcel rebuilds every entry
			// as a BasicHeader, whatever Header type it started as.
			for (int index = 0; index < this.headers.size(); index++) {
				Header header = this.headers.get(index);
				String key = header.getName();
				String value = header.getValue();
				
				dest.writeString(key);
				dest.writeString(value);
			}
		} else {
			dest.writeInt(0);
		}
		
		// Write array of param.
		if (this.params != null && this.params.size() > 0) {
			dest.writeInt(this.params.size());
			
			for (int index = 0; index < this.params.size(); index++) {
				NameValuePair param = this.params.get(index);
				String key = param.getName();
				String value = param.getValue();
				
				dest.writeString(key);
				dest.writeString(value);
			}
		} else {
			dest.writeInt(0);
		}
		
		dest.writeString(this.content);
	}
	
	private void readFromParcel(Parcel in) {
		// HttpRequestType's class loader is passed so the framework can find the Parcelable class
		// when rebuilding it.
		this.requestType = in.readParcelable(HttpRequestType.class.getClassLoader());
		this.url = in.readString();
		
		// The count comes before its pairs. A count of 0 reads no strings and leaves the list
		// empty.
		int headerSize = in.readInt();
		
		for (int index = 0; index < headerSize; index++) {
			String key = in.readString();
			String value = in.readString();
			
			BasicHeader header = new BasicHeader(key, value);
			
			this.headers.add(header);
		}
		
		int paramSize = in.readInt();
		
		// Pairs are rebuilt as BasicNameValuePair in the order they were written.
		for (int index = 0; index < paramSize; index++) {
			String key = in.readString();
			String value = in.readString();
			
			BasicNameValuePair param = new BasicNameValuePair(key, value);
			
			this.params.add(param);
		}
		
		// Content is read last, matching writeToParcel, where it is written last.
		this.content = in.readString();
	}
	
	public HttpRequestType getRequestType() {
		return requestType;
	}
	
	public void setRequestType(HttpRequestType requestType) {
		this.requestType = requestType;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Returns the live list, so changes made through it alter this request.
	 */
	public ArrayList<Header> getHeaders() {
		return headers;
	}
	
	public void setHeaders(ArrayList<Header> headers) {
		this.headers = headers;
	}
	
	public ArrayList<NameValuePair> getParams() {
		return params;
	}
	
	public void setParams(ArrayList<NameValuePair> params) {
		this.params = params;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
}
