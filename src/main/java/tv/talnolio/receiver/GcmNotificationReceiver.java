/*
 * Removes a shown notification when this broadcast arrives, using the id from the key_mid extra
 * and the shared NotificationHelper instance.
 */
package tv.talnolio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import tv.talnolio.helper.NotificationHelper;
import tv.talnolio.utility.SurpriseLog;

public class GcmNotificationReceiver extends BroadcastReceiver {
	
	private static final String LOG_TAG = GcmNotificationReceiver.class.getSimpleName();
	
	private Context context;
	private NotificationHelper notificationHelper;

	@Override
	public void onReceive(Context context, Intent intent) {
        SurpriseLog.info(LOG_TAG, "IN NOTIFICATION RECEIVER");

		this.context = context;
		// The context and helper are replaced on every broadcast, with the helper obtained through
		// getInstance.
		notificationHelper = NotificationHelper.getInstance(this.context);
		String mId = intent.getStringExtra("key_mid");
		// A null or empty id leaves all notifications untouched.
		if (!TextUtils.isEmpty(mId))
			notificationHelper.removeNotification(mId);
	}

}
