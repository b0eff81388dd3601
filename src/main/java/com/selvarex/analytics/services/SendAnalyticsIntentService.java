package com.selvarex.analytics.services;

import android.app.IntentService;
import android.content.Intent;

import com.selvarex.analytics.data.EventDAO;
import com.selvarex.analytics.data.SessionDAO;
import com.selvarex.analytics.managers.AnalyticsSharedDataManager;
import com.selvarex.analytics.managers.SharedPreferencesManager;
import com.selvarex.analytics.models.AnalyticsReport;
import com.selvarex.analytics.models.AnalyticsSession;
import com.selvarex.analytics.network.AnalyticsRequestManager;
import com.selvarex.analytics.utilities.DeviceUtils;
import com.selvarex.analytics.utilities.NetworkUtils;
import com.selvarex.analytics.utilities.VoyagerAnalyticsLog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * A service that sends the analytics data to the server.
 *
 */
public class SendAnalyticsIntentService extends IntentService {

	// Tag for logging
	private static final String logTag = SendAnalyticsIntentService.class.getSimpleName();
		
	/**
	 * A constructor is required, and must call the super <code>IntentService(String)</code> constructor with a name for the worker thread.
	 */
	public SendAnalyticsIntentService() {
		super(logTag);
	}
	
	/**
	 * Runs on the IntentService worker thread, so the network post and the database deletes here
	 * do not block the main thread.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {	    
		
		// initialize the shared data manager
		new AnalyticsSharedDataManager(this);

		// get the required data
		String applicationKey = SharedPreferencesManager.getString("Key Voyager Analytics Application Key");
		// The current username and access times are read once, before the loop; they decide which
		// rows survive the deletes after a successful send.
		String currentUsername = SharedPreferencesManager.getString("Key Voyager Analytics Current Username");
		long currentSessionAccessTime = SharedPreferencesManager.getLong("Key Voyager Analytics Current Session Access Time");
		long currentViewAccessTime = SharedPreferencesManager.getLong("Key Voyager Analytics Current View Access Time");
		
		// Initialize the request manager
		AnalyticsRequestManager am = new AnalyticsRequestManager(this, applicationKey);

		// go through each username and send their data
		for (String username : am.usernamesDao.getUsernames()) {
			// if this user has no events, just go on to the next user
			if(EventDAO.readEvents(am.eventDao.dbHelper.query("events_table", "username = ?", new String[]{username})).size() <= 0) {
				VoyagerAnalyticsLog.debug(AnalyticsRequestManager.logTag, "No Events to send for user " + username);
				continue;
			}

			// create the headers
			Header[] headers = new Header[1];
			headers[0] = new BasicHeader("Content-Type", "application/json");
			// get the sessions of this user
			ArrayList<AnalyticsSession> sessions = new SessionDAO(am.context).getSessions(username);
			// create the report object
			AnalyticsReport report = new AnalyticsReport();
			report.name = am.applicationKey;
			report.version = DeviceUtils.getAppVersion(am.context);
			report.device = DeviceUtils.getDeviceName();
			report.deviceVersion = DeviceUtils.getApiLevel();
			report.zoneLocale = username;
			report.zoneAlias = DeviceUtils.getAndroidId(am.context);
			report.country = DeviceUtils.getNetworkType(am.context);
			report.carrier = DeviceUtils.getCarrierName(am.context);
			report.timeZone = DeviceUtils.getTimeZoneName();
			report.language = DeviceUtils.getLanguage2();
			report.sessions = sessions;
			// .. create the string
			String jsonContent = am.gson.toJson(report, AnalyticsReport.class);
			VoyagerAnalyticsLog.debug(AnalyticsRequestManager.logTag, "Content: " + jsonContent);
			
			// send to the server
			String response = NetworkUtils.post(am.submitUrl, headers, jsonContent);
			VoyagerAnalyticsLog.debug(AnalyticsRequestManager.logTag, "Response: " + response);
			// A null response, or one without "success", ends the whole run. This user and every
			// later user keep their data for the next alarm, while users already sent keep their
			// deletions.
			if(response == null || !response.contains("success")) {

				// if not successful, exit here immediately
				Boolean.valueOf(false);
				return;
			}

			// delete the sent data of this user
			// if this is the current username, keep the current session and view
			if(username.equals(currentUsername)) {
				// Strict less-than keeps rows whose access time equals the stored current session
				// and view times, so the session in progress survives. All of this user's events
				// are removed.
				am.sessionDao.dbHelper.delete("sessions_table", "username = ? AND access_time <  ?", new String[]{username, String.valueOf(currentSessionAccessTime)});
				am.viewDao.dbHelper.delete("views_table", "username = ? AND access_time <  ?", new String[]{username, String.valueOf(currentViewAccessTime)});
				am.eventDao.dbHelper.delete("events_table", "username = ?", new String[]{username});
			} else {
				// completely delete the user
				am.usernamesDao.dbHelper.delete("users_table", "username = ?", new String[]{username});
			}
		}

		// return successful
		Boolean.valueOf(true);
	}
}
