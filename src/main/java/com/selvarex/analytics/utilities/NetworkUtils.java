package com.selvarex.analytics.utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;

/**
 * Network utility functions.
 *
 */
public class NetworkUtils {

	// Tag for logging
	private static final String logTag = NetworkUtils.class.getSimpleName();

	/**
	 * Sends an HTTP POST with the given headers and body.
	 *
	 * @param url		the url to post to
	 * @param headers	the request headers, may be null
	 * @param body		the request body, sent as UTF-8
	 * @return	the response body, or null if the request failed or the server did not answer with a 2xx code
	 */
	public static String post(String url, Header[] headers, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (headers != null) {
				for (Header header : headers) {
					connection.setRequestProperty(header.getName(), header.getValue());
				}
			}
			byte[] content = (body == null ? "" : body).getBytes("UTF-8");
			connection.setFixedLengthStreamingMode(content.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(content);
			} finally {
				out.close();
			}
			// A non-2xx code makes getInputStream throw, which ends in the catch below.
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int read;
				while ((read = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, read);
				}
				return buffer.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			VoyagerAnalyticsLog.warn(logTag, "POST to " + url + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
