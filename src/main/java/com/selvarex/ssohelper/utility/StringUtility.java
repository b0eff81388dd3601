package com.selvarex.ssohelper.utility;

import android.text.TextUtils;

import java.util.ArrayList;

public class StringUtility {
	
	/**
	 * Joins the items with commas, e.g. [a, b, c] gives "a,b,c".
	 */
	public static String arrayListToCSV(ArrayList<String> list) {
		return TextUtils.join(",", list);
	}
}
