/*
 * Checks a remote endpoint for a newer build of this app and of related apps, keeps the results in
 * static fields and in preferences, and reports them to one bound client over a Messenger. A check
 * starts from start(), onStart() or checkForUpdates(). requestUpdates() queues a Volley request
 * with this service as both listeners, and the static isBusy flag drops further checks until
 * onResponse() or onErrorResponse() clears it. onResponse() parses and stores the main and related
 * entries, derives a status with computeUpdateStatus(), broadcasts refreshAction, and then either
 * messages the client or posts a notification. A client registers through the ServiceHandler
 * returned by onBind().
 */
package ph.com.calmebex.updater;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.com.calmebex.updater.model.UpdateObject;
import ph.com.calmebex.updater.utilities.SharedPreferencesHelper;
import ph.com.calmebex.updater.volley.VolleyHelper;
import ph.com.calmebex.updater.volley.request.UpdatesRequest;
import ph.com.calmebex.updater.volley.response.UpdatesResponse;

/**
 * This implements the service that runs the tasks that checks for updates. This
 * service Implements Response.ErrorListener and Response.Listener. This is
 * not a blocking service. Consumers of this service needs to be built around an
 * Event Listener.
 *
 */
public class UpdaterService extends Service implements Response.ErrorListener, Response.Listener {

    /**
     * Service object used as the Volley listener and stopped after a successful response.
     * onStart() sets it, checkForUpdates() creates one directly while it is still null, and
     * onDestroy() clears it.
     */
    private static UpdaterService instance;
    /**
     * Context shared by all the static methods. While it is null, isUpdated() reports true without
     * comparing, and parseMainUpdate() leaves the package name unset.
     */
    private static Context context;

    /**
     * Set when a request is queued and cleared only in the two Volley callbacks, so at most one
     * check is outstanding at a time.
     */
    private static boolean isBusy;

    private static SharedPreferencesHelper preferencesHelper;
    /**
     * Cached results of the last check. When a field is null (or, for the related list, empty), it
     * is reloaded from preferences, which onResponse() writes under main_update and
     * related_updates.
     */
    private static UpdateObject mainUpdate;
    private static ArrayList<UpdateObject> relatedUpdates;

    /**
     * Broadcast action sent after each successful check. start() replaces the default with the
     * package name plus .REFRESH, so receivers must use the value read after start() has run.
     */
    public static String refreshAction = "ph.com.calmebex.update.REFRESH";


    /**
     * Clears earlier notifications, remembers the context, and starts the service so that
     * onStart() runs a check. It also schedules the periodic alarm.
     */
    public static void start(Context arg_context) {


        Log.i("UpdaterService", "start");

        NotificationUtil.getInstance(arg_context).cancelNotifications();
        context = arg_context;

        // Created once and reused; getMainUpdate() and getRelatedUpdates() call it without a null
        // check, so it must be set before they run.
        if (preferencesHelper == null) {
            preferencesHelper = SharedPreferencesHelper
                    .getInstance(context);
        }

        refreshAction = context.getPackageName() + ".REFRESH";

        Intent intent = new Intent(context, UpdaterService.class);
        context.startService(intent);

        UpdateAlarmReceiver.scheduleAlarm(context);

    }

    /**
     * Returns the cached main update, falling back to the copy stored by the last successful
     * onResponse(). Call start() or checkForUpdates() first so preferencesHelper exists.
     */
    public synchronized static UpdateObject getMainUpdate() {
        if (mainUpdate == null) {
            mainUpdate = preferencesHelper.loadMainUpdate();
        }
        return mainUpdate;
    }

    /**
     * An empty list counts as not loaded. While a check is running, requestUpdates() has reset
     * this field to an empty list, so this reads the stored list instead.
     */
    public synchronized static ArrayList<UpdateObject> getRelatedUpdates() {
        if (relatedUpdates == null || relatedUpdates.isEmpty()) {
            relatedUpdates = preferencesHelper.loadRelatedUpdates();
        }
        return relatedUpdates;
    }

    /**
     * Queues a fresh check and returns at once with the status of the data already cached or
     * stored. The fresh result arrives later through onResponse() and the refreshAction broadcast.
     */
    public static int checkForUpdates(Context arg_context) {


        context = arg_context;
        // Gives requestUpdates() a non-null listener object when the system has not started the
        // service.
        if (instance == null) {
            instance = new UpdaterService();

        }

        PackageManager packageManager = arg_context.getPackageManager();
        requestUpdates(arg_context, packageManager);

        // Status codes: 0 means up to date or nothing to fetch, 1 an optional update, 2 a
        // mandatory update, and -1 a main update marked unavailable.
        return computeUpdateStatus();

    }

    /**
     * Reloads any missing cache from preferences, refreshes mainUpdate.updated against the
     * installed version, and maps only the main entry to a status. Related entries are not looked
     * at here, and a missing main entry gives 0.
     */
    private static int computeUpdateStatus() {
        int result = 0;

        if (preferencesHelper == null) {
            preferencesHelper = SharedPreferencesHelper
                    .getInstance(context);
        }

        if (mainUpdate == null) {
            mainUpdate = preferencesHelper.loadMainUpdate();
        }

        if (relatedUpdates == null || relatedUpdates.isEmpty()) {
            relatedUpdates = preferencesHelper.loadRelatedUpdates();
        }

        UpdateObject updateObject = mainUpdate;
        if (updateObject == null) {
            Log.i("UpdaterService", "main is null");
        } else {
            updateObject.updated = isUpdated(updateObject, context.getPackageManager());

            // Unavailable wins over every other flag, even over a newer version code.
            if (updateObject.unavailable) {
                result = -1;

            } else {

                Log.i("UpdaterService", "updateObject currentVersionUpdated " + updateObject.updated);
                Log.i("UpdaterService", "updateObject + fileSize " + updateObject.fileSize);
                Log.i("UpdaterService", "updateObject.isMandatory? " + updateObject.mandatory);

                // Worked cases for a newer server version: mandatory gives 2 whatever the size or
                // url. Whitelisted with filesize 0 gives 0. Not whitelisted with an empty url
                // gives 0. Whitelisted with filesize 1048576 gives 1.
                if (updateObject.updated) {
                    // ALL UP TO DATE
                } else if (updateObject.mandatory) {
                    result = 2;
                } else if ((updateObject.whitelisted && updateObject.fileSize == 0)
                        || (!updateObject.whitelisted && TextUtils
                        .isEmpty(updateObject.url))) {
                    // ALL UP TO DATE
                } else {
                    result = 1;
                }
            }
        }

        return result;
    }


    /**
     * True when the installed version code is at least update.versionCode: 12 against an installed
     * 11 gives false, and 11 against 11 gives true. The installed version is the one of
     * update.packageName. With no context it reports true; an unknown package reports false.
     */
    public static boolean isUpdated(UpdateObject update, PackageManager packageManager) {

        boolean updated = false;
        String package_name = update.packageName;
        int version_code = update.versionCode;

        Log.d("UpdaterService", "UpdateObject package_name: " + package_name);
        Log.d("UpdaterService", "UpdateObject version code: " + version_code);

        PackageInfo packageInfo = null;
        try {
            // The guard tests the static context, not the packageManager argument. The result is
            // therefore true until some call has set the static context.
            if (context != null) {
                packageInfo = packageManager.getPackageInfo(
                        package_name, 0);

                Log.d("UpdaterService",
                        "Package version code: " + packageInfo.versionCode);
                if (version_code > packageInfo.versionCode) {
                    Log.d("UpdaterService", "Time to update");
                } else {
                    Log.d("UpdaterService", "No need to update");
                    updated = true;
                }
            } else {
                Log.d("UpdaterService",
                        "Return updated since we cannot compare version codes.");
                updated = true;
            }

        } catch (PackageManager.NameNotFoundException e) {

            Log.e("UpdaterService", "isUpdated() I got an error. Name not found");
            e.printStackTrace();

        }

        return updated;
    }


    /**
     * Synchronized so two callers cannot both see isBusy as false and queue duplicate requests.
     */
    private static synchronized void requestUpdates(Context theContext,
                                                    PackageManager packageManager) {

        Log.d("UpdaterService", "sIsBusy: " + isBusy);
        if (isBusy) {
            return;
        }

        Log.d("UpdaterService", "Starting new thread");

        isBusy = true;
        // Emptied at the start of each check. getRelatedUpdates() treats the empty list as missing
        // and reads preferences until onResponse() replaces it.
        relatedUpdates = new ArrayList<UpdateObject>();

        List<NameValuePair> params = new ArrayList<NameValuePair>(3);

        params.add(new BasicNameValuePair("package_name", theContext
                .getPackageName()));
        params.add(new BasicNameValuePair("os", "android"));
        params.add(new BasicNameValuePair("related", "1"));

        // Gives package_name=<this package>&os=android&related=1, URL-encoded as UTF-8, which is
        // appended after '?' to the endpoint.
        String paramString = URLEncodedUtils.format(params, "UTF-8");

        Log.i("UpdaterService: ", "checkForUpdates: packageName: "
                + theContext.getPackageName());

        if (context == null) {
            context = theContext;
        }

        Log.d("UpdaterService", "Updates endpoint used: " +
                Constants.updateUrl);


        VolleyHelper volleyHelper = VolleyHelper.getInstance(context);
        // The same instance receives both success and error. The request is given packageManager,
        // and onResponse() compares versions with the PackageManager it finds on the
        // UpdatesResponse.
        volleyHelper.currentRequest = new UpdatesRequest(
                Constants.updateUrl + '?' + paramString, packageManager,
                instance, instance);

        // Kept in currentRequest on the shared VolleyHelper before queuing. The request runs
        // asynchronously, and this method returns without waiting.
        volleyHelper.requestQueue.add(volleyHelper.currentRequest);

    }

    // Registers (1) or unregisters (2) the client messenger
    private static class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages other than 1 and 2 are ignored.
            switch (msg.what) {
                case 1:
                    // Only one client is kept, so a later registration replaces the earlier reply
                    // messenger.
                    client = msg.replyTo;
                    // Replies with what 6 to acknowledge registration. A failed send is only
                    // logged, and the client stays registered.
                    Message uiMsg = Message.obtain(null, 6);
                    try {
                        client.send(uiMsg);
                    } catch (RemoteException e) {
                        Log.e("UpdaterService", "ServiceHandler.handleMessage() I got an error: RemoteException");
                        e.printStackTrace();
                    }

                    Log.d("UpdaterService", "sClient is not null");
                    break;
                case 2:
                    client = null;
                    Log.d("UpdaterService", "sClient is null ");
                    break;
            }

        }

    }


    /**
     * Builds UpdateObjects from the related array. A null array gives an empty list, and missing
     * keys give 0 or an empty string.
     */
    public static ArrayList<UpdateObject> parseRelatedUpdates(
            JSONArray relatedArray) {
        ArrayList<UpdateObject> updateObjects = new ArrayList<UpdateObject>();

        if (relatedArray != null) {
            for (int x = 0; x < relatedArray.length(); x++) {

                JSONObject relatedJSONUpdate;
                try {
                    relatedJSONUpdate = relatedArray.getJSONObject(x);
                    UpdateObject updateObject = new UpdateObject();
                    updateObject.baselineVersion = relatedJSONUpdate
                            .optInt("baseline_version");

                    updateObject.checksum = relatedJSONUpdate
                            .optString("checksum");

                    updateObject.description = relatedJSONUpdate
                            .optString("description");

                    updateObject.fileSize = relatedJSONUpdate
                            .optLong("filesize");

                    updateObject.name = relatedJSONUpdate
                            .optString("application_name");

                    // Only the integer 1 marks an entry whitelisted; an absent key or any other
                    // value means false.
                    updateObject.whitelisted = 1 == relatedJSONUpdate
                            .optInt("is_whitelisted");

                    updateObject.packageName = relatedJSONUpdate
                            .optString("package_name");

                    updateObject.imageUrl = relatedJSONUpdate
                            .optString("img_url");

                    updateObject.url = relatedJSONUpdate
                            .optString("url");

                    updateObject.versionCode = relatedJSONUpdate
                            .optInt("version_code");

                    updateObject.origin = "related";

                    // Entries lacking either package_name or img_url are dropped, so the list can
                    // be shorter than the array.
                    if (!TextUtils.isEmpty(updateObject.packageName)
                            && !TextUtils.isEmpty(updateObject.imageUrl)) {
                        updateObjects.add(updateObject);
                    } else {
                        Log.w("UpdaterService",
                                "Missing package_name and photoUrl attributes for Related App!");
                    }

                } catch (JSONException e) {
                    // A non-object element is skipped, and the loop continues with the next index.
                    e.printStackTrace();
                }

            }
        }

        return updateObjects;
    }

    /**
     * mainObj must be non-null. onResponse() fetches it with getJSONObject, which throws when main
     * is absent, and that path ends in notifyFailed().
     */
    public static UpdateObject parseMainUpdate(JSONObject mainObj) {

        UpdateObject updateObject = new UpdateObject();
        updateObject.baselineVersion = mainObj
                .optInt("baseline_version");

        Log.i("UpdaterService", "mapMainJsonObjectToUpdateObject baseline version is " + updateObject.baselineVersion);

        updateObject.checksum = mainObj.optString("checksum");
        updateObject.description = mainObj
                .optString("description");
        updateObject.fileSize = mainObj.optLong("filesize");
        updateObject.name = mainObj
                .optString("application_name");
        updateObject.whitelisted = 1 == mainObj
                .optInt("is_whitelisted");
        // is_mandatory is read only for the main entry; the related parser does not set it.
        updateObject.mandatory = 1 == mainObj
                .optInt("is_mandatory");

        // The main update always refers to this app's own package
        if (context != null)
            updateObject.packageName = context.getPackageName();

        Log.i("UpdaterService", "mapMainJsonObjectToUpdateObject packageName is " + updateObject.packageName);

        updateObject.imageUrl = mainObj.optString("img_url");


        updateObject.url = mainObj.optString("url");
        updateObject.versionCode = mainObj
                .optInt("version_code");

        updateObject.origin = "main";

        return updateObject;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {


        // Clears isBusy so the next check can start after a network or server error.
        isBusy = false;
        Log.e("UpdaterService", "I got a VolleyEror. ");


        Log.i("UpdaterService", arg0.toString());

        // A real error is reported to the client as the failure message, what 4.
        if (arg0 != null) {
            notifyFailed();
        }


        else {
            // With no error object, the client instead gets what -1.
            if (client != null) {
                Message msg_connection = Message
                        .obtain(null, -1);
                try {
                    client.send(msg_connection);
                } catch (RemoteException e) {
                    Log.e("UpdaterService", "notifyNoConnection() I got an error: RemoteException");
                    e.printStackTrace();

                }
            }
        }

    }

    @Override
    public void onResponse(Object response) {


        // Cleared before parsing, so a malformed body cannot leave checks blocked. Any exception
        // below is logged and reported to the client as a failure.
        isBusy = false;
        // parse the json
        try {
            // Responses of any other type are ignored, apart from isBusy having been cleared.
            if (response instanceof UpdatesResponse) {


                UpdatesResponse updatesResponse = (UpdatesResponse) response;
                boolean relatedUpdated = true;
                Log.d("UpdaterService", "updatesResponse.statusCode: "
                        + updatesResponse.statusCode);
                Log.d("UpdaterService", "updatesResponse.body is "
                        + updatesResponse.body);

                if (updatesResponse.statusCode == 200) {

                    // A missing main object throws here and is reported as a failure by the catch
                    // below. The related array is optional.
                    JSONObject jsonObject = new JSONObject(
                            updatesResponse.body)
                            .getJSONObject("main");

                    JSONArray relatedArray = new JSONObject(
                            updatesResponse.body).optJSONArray("related");

                    mainUpdate = parseMainUpdate(jsonObject);
                    relatedUpdates = parseRelatedUpdates(relatedArray);

                    if (preferencesHelper == null) {
                        preferencesHelper = SharedPreferencesHelper
                                .getInstance(this);
                    }

                    // The raw JSON is stored so the static getters and computeUpdateStatus() can
                    // rebuild the cache after the process restarts. A missing related array is
                    // stored as [].
                    preferencesHelper.preferences.edit()
                            .putString("main_update", jsonObject.toString())
                            .commit();
                    preferencesHelper.preferences.edit()
                            .putString("related_updates", relatedArray != null
                                    ? relatedArray.toString() : new JSONArray().toString()).commit();

                    // Each entry is compared with its installed package, and pending is cleared
                    // only for entries found up to date.
                    mainUpdate.updated = isUpdated(mainUpdate, updatesResponse.packageManager);
                    if (mainUpdate.updated) {
                        mainUpdate.pending = false;
                    }
                    for (UpdateObject update : relatedUpdates) {
                        update.updated = isUpdated(update, updatesResponse.packageManager);
                        if (update.updated) {
                            update.pending = false;
                        } else {
                            // One outdated related app is enough to skip the up-to-date message
                            // below.
                            relatedUpdated = false;
                        }
                    }


                    Log.d("UpdaterService",
                            "json checking finished + saving to file");

                    // Recomputed from mainUpdate alone, so only the main entry decides this value;
                    // relatedUpdated is combined with it in the next test.
                    int update_status = computeUpdateStatus();
                    // Sent after every successful parse, whether or not anything is new.
                    context.sendBroadcast(new Intent(refreshAction));

                    Log.i("UpdaterService", "update status at checkNewUpdate is " + update_status);

                    // Example: when the main app is up to date (status 0) but one related app is
                    // outdated, the else branch still runs, so a bound client gets what 3.
                    if (update_status == 0 && relatedUpdated) {

                        if (client != null) {

                            Message uiMsg = Message
                                    .obtain(null, 5);
                            try {
                                client.send(uiMsg);
                            } catch (RemoteException e) {
                                Log.e("UpdaterService", "notifyUpdated() I got an error: RemoteException");
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // Sets state 1 on the shared NotificationUtil, which shows its own
                        // notification only when it is active.
                        NotificationUtil
                                .getInstance(UpdaterService.context).state = 1;
                        if (NotificationUtil.getInstance(context).active) {
                            NotificationUtil
                                    .getInstance(UpdaterService.context)
                                    .showNotification();
                        }

                        if (client != null) {

                            Message msgNewUpdate = Message
                                    .obtain(null, 3);

                            try {
                                client.send(msgNewUpdate);
                            } catch (RemoteException e) {
                                Log.e("UpdaterService", "notifyNewUpdate() I got an error: RemoteException");
                                e.printStackTrace();
                            }
                        } else {

                            // With no bound client and no list screen open, a system notification
                            // is the only signal.
                            if(UpdaterListActivity.getInstance()==null){

                                Log.i("UpdaterService", "notifyUser main_update_status is " + update_status);

                                // This test uses the main status alone. In the case above (status
                                // 0 with a related app outdated), no notification is posted here.
                                if (update_status != 0) {

                                    final NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    Notification note = new Notification(R.drawable.updater_ic_launcher,
                                            "Updates Available", System.currentTimeMillis());

                                    Intent i = new Intent(context, UpdaterActivity.class);
                                    PendingIntent pi = PendingIntent.getActivity(context, 0,
                                            i, PendingIntent.FLAG_UPDATE_CURRENT);


                                    // Insistent repeats the alert sound until the user reacts, and
                                    // auto-cancel removes the notification when it is tapped,
                                    // which opens UpdaterActivity. With ID 1, a later check
                                    // replaces this notification instead of adding a second one.
                                    note.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;
                                    note.setLatestEventInfo(context, "Updates Available", "Updates are available for download", pi);
                                    mgr.notify(1, note);

                                    Log.d("NotificationUtil: ", "Notif: issued notification on UPDATES AVAILABLE");
                                }

                            }


                        }

                    }


                    if (client != null) {

                        Log.d("UpdaterService", "mClient is not null");
                        // An empty Message has what 0. It is sent after the status message as the
                        // final signal that a check completed.
                        Message msg = Message.obtain();

                        try {
                            Log.d("UpdaterService", "Finally send message to client "
                                    + msg.what);
                            client.send(msg);
                        } catch (RemoteException e) {
                            Log.e("UpdaterService", "onResponse() I got an error: RemoteException");
                            e.printStackTrace();
                        }
                    } else {
                        Log.d("UpdaterService", "sClient is null");
                    }

                    Log.w("UpdaterService",
                            "chk UpToDateLayout >> MainApp updated?: "
                                    + mainUpdate.updated
                                    + " | relatedAppsUpdated?: "
                                    + relatedUpdated);
                    if (mainUpdate.updated && relatedUpdated) {
                        Log.w("UpdaterService",
                                "All Apps are Up-to-date. Displaying proper layout from UpdaterActivity.");
                    }

                    // Stops the service only after a 200 response has been handled; failures leave
                    // it running.
                    UpdaterService.instance.stopSelf();


                } else {
                    // The status code is not 200 (success).

                    Log.e("UpdaterService", "Response Code is "
                            + updatesResponse.statusCode);
                    // A non-200 response is reported as failure what 4, and the stored preferences
                    // stay untouched.
                    notifyFailed();
                }

            }
        } catch (Exception e) {

            // Any parse or runtime error ends here. Fields assigned before the failure keep their
            // new values.
            Log.e("UpdaterService", "onResponse() I got an error: generic exception");
            e.printStackTrace();
            notifyFailed();

        }

    }

    // Sends the failure message (what 4) to the registered client, if any
    private static void notifyFailed() {
        // With no client bound, the failure goes only to the log.
        if (client != null) {
            try {
                client.send(Message.obtain(null, 4));
            } catch (RemoteException e) {
                Log.e("UpdaterService", "notifyFailed() I got an error RemoteException");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // Runs on each startService() call. instance is set before requestUpdates() so the request
        // gets this running service as its listener.
        if (preferencesHelper == null) {
            preferencesHelper = SharedPreferencesHelper
                    .getInstance(this);
        }
        instance = this;
        requestUpdates(this, getPackageManager());
    }

    @Override
    public void onDestroy() {
        // Cleared so that the next check made through checkForUpdates() creates a new listener
        // object.
        instance = null;
    }

    // Reply messenger of the registered client
    static Messenger client = null;


    @Override
    public IBinder onBind(Intent intent) {
        Log.d("UpdaterService", "onBind");
        // Each bind creates a new handler on the thread calling onBind, which is the service's
        // main thread. The registered client, though, is a single static shared by all bindings.
        Messenger messenger = new Messenger(new ServiceHandler());
        return messenger.getBinder();
    }


}
