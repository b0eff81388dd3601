package com.selvarex.ssohelper.network.constant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Method of a BasicHttpRequest; NONE is the value of an unset request. Parcelled by ordinal.
 */
public enum HttpRequestType
		implements
		Parcelable {
	
	NONE,
	GET,
	POST;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}
	
	public static final Parcelable.Creator<HttpRequestType> CREATOR = new Parcelable.Creator<HttpRequestType>() {
		public HttpRequestType createFromParcel(Parcel in) {
			return HttpRequestType.values()[in.readInt()];
		}
		
		public HttpRequestType[] newArray(int size) {
			return new HttpRequestType[size];
		}
	};
}
