/*
 * Parcelable factory behind BasicHttpRequest.CREATOR. It rebuilds a request through its Parcel
 * constructor and allocates typed arrays for the framework.
 */
package com.selvarex.ssohelper.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BasicHttpRequestCreator
		implements
		Parcelable.Creator<BasicHttpRequest> {
	
	@Override
	public final BasicHttpRequest createFromParcel(Parcel source) {
		return new BasicHttpRequest(source);
	}
	
	@Override
	public final BasicHttpRequest[] newArray(int size) {
		return new BasicHttpRequest[size];
	}
	
}
