package com.selvarex.analytics.utilities;

import java.util.UUID;

/**
 * String utility functions.
 *
 */
public class StringUtils {

	/**
	 * Generates a new session id (utmb). sessions_table.utmb is NOT NULL UNIQUE, so every call
	 * returns a new, non-empty value.
	 *
	 * @return a random UUID string
	 */
	public static String generateSessionId() {
		return UUID.randomUUID().toString();
	}

}
