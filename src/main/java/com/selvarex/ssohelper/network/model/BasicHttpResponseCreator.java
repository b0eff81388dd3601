package com.selvarex.ssohelper.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds responses through the Parcel constructor; newArray only allocates an empty typed array.
 */
final class BasicHttpResponseCreator
		implements
		Parcelable.Creator<BasicHttpResponse> {
	
	@Override
	public final BasicHttpResponse createFromParcel(Parcel source) {
		return new BasicHttpResponse(source);
	}
	
	@Override
	public final BasicHttpResponse[] newArray(int size) {
		return new BasicHttpResponse[size];
	}
	
}
