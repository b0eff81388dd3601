package ph.com.calmebex.updater;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.File;

/**
 * For displaying notifications
 */

public class NotificationUtil {

	public static NotificationUtil instance;

	private final String logTag = "NotificationUtil";

	private Context context;

	// NotificationId is set to the R.integer identifier resource to avoid
	// conflicts: public void notify (int id, Notification notification)
	private int notificationId;

	private NotificationCompat.Builder builder;

	protected boolean active;
	protected boolean successNotified;

	// Notification states
	protected final int stateUpdateAvailable = 1;
	protected final int stateDownloading = 2;
	protected final int stateDownloaded = 3;
	protected final int stateInstalled = 4;
	protected final int stateNewAppInstalled = 5;

	/**
	 * State 0 matches no case, so showNotification does nothing until a state is set. The state
	 * values must stay final with constant initializers because the switch uses them as case
	 * labels.
	 */
	protected int state = 0;
	protected int progress = 0;

	/**
	 * Progress is measured against 100, so it is a percentage: 45 shows a bar 45% full and the
	 * text "Progress now at 45%".
	 */
	private final int maxProgress = 100;

	protected String packageName, fileName, uriString;

	public NotificationManager notificationManager;

	private PendingIntent contentIntent;

	/**
	 * Initializes a new NotificationUtil, which will be displayed as a status
	 * bar notification in the Android notification panel.
	 * 
	 * Invoke by passing the application Activity context:
	 * NotificationUtil.getInstance(getApplicationContext());
	 */
	private NotificationUtil(Context context) {

		// Creates a new NotificationCompat.Builder using the application's
		// context, make sure to specify the right context
		builder = new NotificationCompat.Builder(context);

		this.context = context;

		// Adds the UpdaterActivity's PendingIntent to the Content Intent
		contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, UpdaterActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);

		// Gets a reference to the NotificationManager
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Empty strings rather than null until a package or file is assigned.
		packageName = "";
		fileName = "";
		uriString = "";

		// Every state reuses this one id, so each notify replaces the previous notification
		// instead of adding another.
		notificationId = context.getResources().getInteger(R.integer.updater_notification_id);

	}

	/**
	 * Return the single instance of NotificationUtil
	 */
	public static NotificationUtil getInstance(Context context) {
		// Not synchronized. The Context from the first call is kept and later arguments are
		// ignored.
		if (NotificationUtil.instance == null) NotificationUtil.instance = new NotificationUtil(context);
		return NotificationUtil.instance;
	}

	private void updateSmallIcon() {
		try {
			// getIdentifier returns 0 when packageName has no drawable by that name, which selects
			// the library launcher icon.
			int id = context.getResources().getIdentifier("updater_ic_launcher", "drawable", packageName);
			if (id == 0) builder.setSmallIcon(R.drawable.updater_ic_launcher);
			else builder.setSmallIcon(R.drawable.updater_commons_green_check_icon);
		} catch (Exception ex) {
			builder.setSmallIcon(R.drawable.updater_commons_green_check_icon);
		}
	}

	private PendingIntent createLaunchPendingIntent() {

		Intent startAppIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (startAppIntent == null) return this.contentIntent;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, startAppIntent, 0);
		return contentIntent;
	}

	/**
	 * Get the application name from {@link ApplicationInfo}.
	 * 
	 * @return A string of the application name, "???" if there is no
	 *         application info, or an empty string if not found
	 */
	private String getAppLabel() {

		PackageManager pm = context.getPackageManager();
		String appName = "";

		try {
			ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
			if (app != null) appName = (String) pm.getApplicationLabel(app);
			else appName = "???";

			Log.d(logTag, "App name is: " + appName);

		} catch (PackageManager.NameNotFoundException e) {
			Log.d(logTag, "Cannot get the application name.");
		}

		return appName;
	}

	protected final void showNotification() {

		switch (this.state) {

			case stateUpdateAvailable:

				// Update available
				Log.d(logTag, "Notif: Update available!");

				// Sets the small icon
				updateSmallIcon();

				builder.setTicker("Updates available");
				builder.setContentTitle("Updates available");
				builder.setContentText("Updates are available for download.");

				// Sets indeterminate set to false and progress to 0
				builder.setProgress(0, 0, false);

				// set the content intent and cancel any previous notification
				// just in case
				builder.setContentIntent(contentIntent);
				// cancelAll removes every notification this app has posted, not only this id,
				// before the new one is shown.
				notificationManager.cancelAll();

				// Builds an anonymous Notification object from the builder,
				// and passes it to the NotificationManager
				notificationManager.notify(notificationId, builder.build());

				break;

			case stateDownloading:

				// Issues the notification while there is still downloading
				Log.w(logTag, "Notif: Downloading at " + this.progress + "/" + this.maxProgress);

				// Sets the download icon
				builder.setSmallIcon(R.drawable.updater_commons_downloading_icon);

				// Updates the notification ticker, title, etc.
				builder.setTicker("Downloading update...");
				builder.setContentTitle("Downloading Update");
				builder.setContentText("Please wait... Progress now at " + this.progress + "%");

				// Sets the content intent and then the progress
				builder.setContentIntent(contentIntent);
				builder.setProgress(this.maxProgress, this.progress, false);

				notificationManager.notify(notificationId, builder.build());

				break;

			case stateDownloaded:

				Log.d(logTag, "Notif: Finished Downloading; Ready to Install");

				try {

					Uri.parse(uriString);
					Log.d(logTag, "Uri is: " + uriString);

					// Builds the local file path in the Updates folder
					String localUpdatesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Updates/";
					// With fileName "app.apk" this is <external storage>/Updates/app.apk. If that
					// file is missing, <files dir>/app.apk is used.
					String fileLoc = localUpdatesDir + fileName;

					// If not found, try in private storage
					if (!new File(fileLoc).exists()) fileLoc = context.getFilesDir() + "/" + fileName;
					Log.d(logTag, "fetching filepath: " + fileLoc);

					// Intent to open the file
					Intent openFile = new Intent(Intent.ACTION_VIEW);
					openFile.setDataAndType(Uri.fromFile(new File(fileLoc)), "application/vnd.android.package-archive");
					PendingIntent installIntent = PendingIntent.getActivity(context, 0, openFile, 0);

					// Notify the user of download completion, and tap to
					// proceed in installing the update
					builder.setContentIntent(installIntent);

					// Sets the content title to Download finished
					builder.setContentTitle("Download finished");
					updateSmallIcon();
					builder.setTicker("Updater: Download finished");
					builder.setContentText("Tap to install update.");
					builder.setProgress(0, 0, false);

					this.notificationManager.notify(notificationId, builder.build());

				} catch (Exception ex) {
					// Any failure while building the install intent means no notification is
					// posted, and only this log line records it.
					Log.e(logTag, "Cannot parse uri");
				}

				break;

			case stateInstalled:

				// Display success notification if not yet fired
				if (!this.successNotified) {

					Log.d(logTag, "Notif: Successful Download and Install of Update");

					// Updates the notification ticker and text
					builder.setTicker("Update successfully installed");

					builder.setContentTitle(getAppLabel());
					builder.setContentText("Successfully installed");

					// Clear the progress bar and set the small icon
					this.builder.setProgress(0, 0, false);
					updateSmallIcon();

					// Tapping opens packageName's launcher activity instead of UpdaterActivity.
					builder.setContentIntent(createLaunchPendingIntent());

					notificationManager.notify(notificationId, this.builder.build());

					// Stops repeated calls in this state from posting again.
					// PackageReplacedReceiver clears the flag before each show.
					this.successNotified = true;
				}

				break;

			case stateNewAppInstalled:

				if (!this.successNotified) {

					Log.d(logTag, "Notif: Successful Download and Install of NEW App");

					// Updates the notification ticker and text
					builder.setTicker("Successfully installed new app");

					builder.setContentTitle(getAppLabel());
					builder.setContentText("Successfully installed");

					// Clear the progress bar and set the small icon
					this.builder.setProgress(0, 0, false);
					updateSmallIcon();

					builder.setContentIntent(createLaunchPendingIntent());

					notificationManager.notify(notificationId, builder.build());

					this.successNotified = true;
				}

				break;

		}

	}

	protected final void cancelNotifications() {
		// Removes every notification this app has posted, whatever its id.
		notificationManager.cancelAll();
		active = false;
	}

}
