/*
 * Bundles the four DAOs, the context, a Gson instance, the application key and the submit URL into
 * public fields. The send service builds one per run, queries and deletes through the DAOs, and
 * posts each user's report as JSON to submitUrl.
 */
package com.selvarex.analytics.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvarex.analytics.data.EventDAO;
import com.selvarex.analytics.data.SessionDAO;
import com.selvarex.analytics.data.UsernamesDAO;
import com.selvarex.analytics.data.ViewDAO;

public class AnalyticsRequestManager {

	// Tag for logging
	public static final String logTag = AnalyticsRequestManager.class.getSimpleName();
		
	// DAO
	public UsernamesDAO usernamesDao;
	public SessionDAO sessionDao;
	public ViewDAO viewDao;
	public EventDAO eventDao;

	// other attributes
	public Context context;
	public Gson gson;
	public String applicationKey;
	public String submitUrl = "https://applog.example/v1/submit";
		
	
	public AnalyticsRequestManager(Context context, String applicationKey) {
		this.usernamesDao = new UsernamesDAO(context);
		this.sessionDao = new SessionDAO(context);
		this.viewDao = new ViewDAO(context);
		this.eventDao = new EventDAO(context);
		this.context = context;
		// Only fields marked @Expose are serialized, so any field of a serialized object that
		// lacks the annotation is left out of the JSON body.
		this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		this.applicationKey = applicationKey;
	}

}
