package com.selvarex.ssohelper.network.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the query part of a URL, leading "?" included; values are form-encoded in UTF-8 and a
 * parameter whose value is null is left out.
 */
public class HttpQueryUtility {
	private static final String	CHARSET_UTF_8	= "UTF-8";
	
	public static String createQuery(HashMap<String, String> params) {
		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() != null) {
				nameValuePairList.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
		}
		
		return "?" + URLEncodedUtils.format(nameValuePairList, CHARSET_UTF_8);
	}
}
