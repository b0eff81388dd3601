package com.selvarex.ssohelper.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status code and body of one HTTP reply, passable as a Parcel so it can travel in the result
 * Bundle.
 */
public class BasicHttpResponse
		implements
		Parcelable {
	
	private int								code;
	
	private String							message;
	
	public static final Parcelable.Creator<BasicHttpResponse> CREATOR = new BasicHttpResponseCreator();
	
	public BasicHttpResponse(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public BasicHttpResponse(Parcel source) {
		// Reads in the order writeToParcel wrote: code, then message.
		this.code = source.readInt();
		this.message = source.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		dest.writeString(this.message);
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
	
}
