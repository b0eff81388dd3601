/*
 * Parses update metadata from a network response, compares each listed package with the installed
 * version, and saves the results in static fields and a serialized file. onResponse reads a "main"
 * object and an optional "related" array into UpdateObject instances. It marks each one as current
 * or not, writes main plus related to "Updates.dat" as one list with main at index 0, then
 * computes a status number. That number decides which Messenger message or system notification
 * goes out. getMainUpdate and getRelatedUpdates prefer the static fields and otherwise split the
 * stored list by that index-0 layout.
 */
package ph.com.calmebex.updater.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.com.calmebex.updater.R;
import ph.com.calmebex.updater.UpdaterActivity;
import ph.com.calmebex.updater.UpdaterListActivity;
import ph.com.calmebex.updater.model.UpdateObject;
import ph.com.calmebex.updater.receivers.FetchUpdatesResultReceiver;
import ph.com.calmebex.updater.volley.response.UpdatesResponse;

/**
 * Implements both Volley listener interfaces, so one instance can be passed as both the success
 * and error callbacks of a request.
 */
public class FetchUpdatesIntentService extends IntentService implements
        Response.ErrorListener, Response.Listener<Object> {

    private static final String TAG = FetchUpdatesIntentService.class
            .getSimpleName();

    /**
     * Replaced from the incoming intent's extra on every onHandleIntent call; it is null when the
     * extra is absent.
     */
    private FetchUpdatesResultReceiver resultReceiver;

    /**
     * Static, so the cache outlives any single service instance; onResponse fills it and the
     * getters read it.
     */
    private static UpdateObject mainUpdate;
    /**
     * Holds only the related entries; the main entry is kept separately in mainUpdate, not at
     * index 0.
     */
    private static ArrayList<UpdateObject> relatedUpdates;

    /**
     * Cleared at the end of onResponse once a 200 response has been fully processed.
     */
    private static boolean updateInProgress;

    /**
     * Broadcast after every successfully parsed 200 response, whatever the computed status, so
     * listeners can reload the update data.
     */
    public static String ACTION_REFRESH = "ph.com.calmebex.update.REFRESH";

    /**
     * Client to which status messages are sent
     */
    private static Messenger clientMessenger = null;

    /**
     * IntentService uses the given name for its worker thread, so onHandleIntent runs off the main
     * thread.
     */
    public FetchUpdatesIntentService() {
        super(FetchUpdatesIntentService.class.getSimpleName());
    }

    /**
     * These keys and values are instance fields, not static, so a caller needs a service instance
     * to read them.
     */
    public final String extraReceiverKey = "bundle_extra_receiver";
    public final String requestTypeKey = "request_type";

    public final String fetchMainUpdateValue = "request_fetch_main_update";
    public final String fetchRelatedUpdatesValue = "request_fetch_related_updates";

    @Override
    protected void onHandleIntent(Intent intent) {
        // Each new intent overwrites the shared field, so it always refers to the most recent
        // request's receiver.
        resultReceiver = intent.getParcelableExtra(extraReceiverKey);
        Bundle bundle = new Bundle();
        // Calling equals on the constant lets a missing request-type extra (null) simply fail the
        // match instead of throwing; the two values differ, so at most one branch runs.
        if (fetchMainUpdateValue.equals(intent.getStringExtra(requestTypeKey))) {
            getMainUpdate(this.getApplicationContext());
        }
        if (fetchRelatedUpdatesValue.equals(intent.getStringExtra(requestTypeKey))) {
            getRelatedUpdates(this.getApplicationContext());
        }
    }

    /**
     * Returns true when the installed versionCode is at least the update's versionCode. For
     * example, update 12 against installed 10 gives false, and 10 against 10 gives true. If the
     * package is not installed, NameNotFoundException is caught and result stays false, so it is
     * treated as not yet updated.
     */
    private static boolean isVersionUpdated(UpdateObject updateObject, PackageManager packageManager) {
        String packageName = updateObject.packageName;
        int version = updateObject.versionCode;
        Log.d(TAG, "UpdateObject package_name: " + packageName);
        Log.d(TAG, "UpdateObject version code: " + version);
        boolean result = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int version_code = packageInfo.versionCode;
            Log.d(TAG, "Package version code: " + version_code);
            if (version > version_code) {
                Log.d(TAG, "Time to update");
                result = false;
            } else {
                Log.d(TAG, "No need to update");
                result = true;
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            Log.e(TAG, "I got an error. Name not found");
            localNameNotFoundException.printStackTrace();
        }
        return result;
    }

    /**
     * Synchronized on the class, like getRelatedUpdates, so the two getters never read the file at
     * the same time. Without a cached mainUpdate it returns element 0 of the stored list and
     * leaves the field unset. An empty stored list would make get(0) throw
     * IndexOutOfBoundsException.
     */
    private static synchronized UpdateObject getMainUpdate(Context context) {
        UpdateObject updateObject = null;
        if (mainUpdate == null) {
            ArrayList<UpdateObject> updateObjects = readUpdatesFromFile(context);
            if (updateObjects == null) {
                return null;
            }
            updateObject = updateObjects.get(0);
            return updateObject;
        }
        return mainUpdate;
    }

    /**
     * A list read fresh from the file still starts with the main entry, so removing index 0 leaves
     * only the related entries. A cached relatedUpdates list is returned as is.
     */
    private static synchronized ArrayList<UpdateObject> getRelatedUpdates(Context context) {
        ArrayList<UpdateObject> updateObjects = null;
        if (relatedUpdates == null) {
            updateObjects = readUpdatesFromFile(context);
            if (updateObjects == null) {
                return null;
            }
            updateObjects.remove(0);
            return updateObjects;
        }
        return relatedUpdates;
    }

    /**
     * Returns true only when the update's baselineVersion is above the installed versionCode. For
     * example, baseline 8 against installed 5 gives true, and baseline 5 against installed 5 gives
     * false. A missing package gives false.
     */
    private static boolean isUpdateAvailable(UpdateObject updateObject, PackageManager packageManager) {
        String packageName = updateObject.packageName;
        int baseline_version = updateObject.baselineVersion;
        boolean result = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int version_code = packageInfo.versionCode;
            if (baseline_version > version_code)
                result = true;
            else result = false;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            Log.e(TAG, "I got an error");
            localNameNotFoundException.printStackTrace();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<UpdateObject> readUpdatesFromFile(Context context) {
        ArrayList<UpdateObject> localArrayList = null;
        FileInputStream localFileInputStream = null;
        try {
            localFileInputStream = context.openFileInput("Updates.dat");
            ObjectInputStream localObjectInputStream = new ObjectInputStream(localFileInputStream);
            localArrayList = (ArrayList<UpdateObject>) localObjectInputStream
                    .readObject();
        } catch (FileNotFoundException localFileNotFoundException) {
            Log.e(TAG, "I got an error");
            localFileNotFoundException.printStackTrace();
        } catch (IOException localIOException) {
            Log.e(TAG, "I got an error");
            localIOException.printStackTrace();
        } catch (ClassNotFoundException localClassNotFoundException) {
            Log.e(TAG, "I got an error");
            localClassNotFoundException.printStackTrace();
        } finally {
            if (localFileInputStream != null) {
                try {
                    localFileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return localArrayList;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "I got an error");
        Log.i(TAG, error.toString());
    }

    /**
     * Ignores objects that are not an UpdatesResponse and only logs non-200 codes. Any exception,
     * such as a body without a "main" object, is caught at the end. That stops processing before
     * the file is written and before clients are told anything.
     */
    @Override
    public void onResponse(Object response) {
        try {
            Log.i(TAG, "responseObject is " + response.toString());
            if (response instanceof UpdatesResponse) {
                UpdatesResponse updatesResponse = (UpdatesResponse) response;
                Log.i(TAG, "updatesResponse.statusCode: " + updatesResponse.statusCode);
                Log.i(TAG, "updatesResponse: " + updatesResponse.statusCode);
                if (updatesResponse.statusCode != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "I got an error");
                    Log.e(TAG, "Response Code is " + updatesResponse.statusCode);
                } else {
                    // getJSONObject throws when "main" is absent. optJSONArray returns null for a
                    // missing "related" key, and parseRelatedUpdates turns that null into an empty
                    // list.
                    JSONObject mainJsonObj = new JSONObject(updatesResponse.body).getJSONObject("main");
                    JSONArray jsonArray = new JSONObject(updatesResponse.body).optJSONArray("related");
                    UpdateObject updateObject = new UpdateObject();
                    updateObject.baselineVersion = mainJsonObj.optInt("baseline_version");
                    updateObject.checksum = mainJsonObj.optString("checksum");
                    updateObject.description = mainJsonObj.optString("description");
                    updateObject.fileSize = mainJsonObj.optLong("filesize");
                    updateObject.name = mainJsonObj.optString("application_name");
                    // whitelisted is true only when is_whitelisted is exactly 1; a missing key
                    // reads as 0 and gives false.
                    updateObject.whitelisted = (1 == mainJsonObj.optInt("is_whitelisted"));
                    updateObject.packageName = mainJsonObj.optString("package_name");
                    updateObject.imageUrl = mainJsonObj.optString("img_url");
                    updateObject.url = mainJsonObj.optString("url");
                    updateObject.versionCode = mainJsonObj.optInt("version_code");
                    updateObject.origin = "main";

                    // The static fields are assigned before the version checks, and those checks
                    // change the same objects, so the cache reflects the check results.
                    FetchUpdatesIntentService.mainUpdate = updateObject;
                    FetchUpdatesIntentService.relatedUpdates = parseRelatedUpdates(jsonArray);

                    updateObject = FetchUpdatesIntentService.mainUpdate;
                    boolean isAppUpdated = isVersionUpdated(updateObject,
                            updatesResponse.packageManager);
                    updateObject.currentVersionUpdated = isAppUpdated;
                    // The variable is reused here: it now holds the below-baseline result, not the
                    // up-to-date result.
                    isAppUpdated = isUpdateAvailable(updateObject,
                            updatesResponse.packageManager);
                    updateObject.belowBaseline = isAppUpdated;
                    // An update that is already current is unchecked; otherwise checked keeps
                    // whatever value the new UpdateObject has.
                    if (updateObject.currentVersionUpdated) {
                        updateObject.checked = false;
                    }
                    // for all related updates
                    boolean allUpdated = true;
                    for (UpdateObject relatedUpdateObj : relatedUpdates) {
                        relatedUpdateObj.currentVersionUpdated =
                                isVersionUpdated(relatedUpdateObj, updatesResponse.packageManager);
                        // if related update is already updated, uncheck
                        if (relatedUpdateObj.currentVersionUpdated) {
                            relatedUpdateObj.checked = false;
                        } else {
                            allUpdated = false;
                        }
                    }
                    Log.d(TAG, "json checking finished + saving to file");
                    @SuppressWarnings("unchecked")
                    ArrayList<UpdateObject> updateObjectArrayList = (ArrayList<UpdateObject>) relatedUpdates.clone();
                    updateObjectArrayList.add(0, FetchUpdatesIntentService.mainUpdate);
                    FileOutputStream localFileOutputStream = null;
                    try {
                        // Mode 0 is Context.MODE_PRIVATE, so the file is replaced, not appended
                        // to, and readUpdatesFromFile later sees exactly this list.
                        localFileOutputStream = openFileOutput("Updates.dat", 0);
                        ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(
                                localFileOutputStream);
                        localObjectOutputStream.writeObject(updateObjectArrayList);
                        localObjectOutputStream.close();
                    } catch (FileNotFoundException localException1) {
                        Log.e(TAG, "I got an error: " + localException1.toString(), localException1);
                    } catch (IOException localException2) {
                        Log.e(TAG, "I got an error: " + localException2.toString(), localException2);
                    }
                    Log.d(TAG, "initialize check new update");

                    // determine the status of the main update against the installed package
                    UpdateObject updateObject2 = FetchUpdatesIntentService.mainUpdate;
                    // Falls back to the stored first entry only when the static main update is
                    // null.
                    if (updateObject2 == null) {
                        ArrayList<UpdateObject> savedUpdates = readUpdatesFromFile(this);
                        if (savedUpdates != null) {
                            updateObject2 = savedUpdates.get(0);
                        }
                    }
                    // Checks run in order: invalid gives -1, already current gives 0, below
                    // baseline gives 2, zero file size gives 0, and anything else gives 1. For
                    // example, installed 10, version 12, baseline 11 and size 5000 gives 2. With
                    // baseline 9 it gives 1.
                    int main_update_status;
                    if (updateObject2 == null) {
                        main_update_status = 0;
                    } else {
                        // Rechecked with the service's own PackageManager, not the one carried in
                        // the response.
                        updateObject2.currentVersionUpdated = isVersionUpdated(updateObject2, getPackageManager());
                        if (updateObject2.statusInvalid) {
                            main_update_status = -1;
                        } else {
                            Log.i(TAG, "updateObject currentVersionUpdated " + updateObject2.currentVersionUpdated);
                            Log.i(TAG, "updateObject + fileSize " + updateObject2.fileSize);
                            if (updateObject2.currentVersionUpdated) {
                                main_update_status = 0;
                            } else if (updateObject2.belowBaseline) {
                                main_update_status = 2;
                            } else if (updateObject2.fileSize == 0L) {
                                main_update_status = 0;
                            } else {
                                main_update_status = 1;
                            }
                        }
                    }

                    sendBroadcast(new Intent(FetchUpdatesIntentService.ACTION_REFRESH));

                    Log.i(TAG, "update status at checkNewUpdate is " + main_update_status);

                    // Message 5 is sent only when the main status is 0 and no related package
                    // needs updating; any pending update leads to message 3 or a notification.
                    if (main_update_status == 0 && allUpdated) { // has no more valid updates
                        if (clientMessenger != null) {
                            Message localMessage = Message.obtain(null, 5);
                            try {
                                clientMessenger.send(localMessage);
                            } catch (RemoteException localRemoteException2) {
                                Log.e(TAG, "I got an error");
                                localRemoteException2.printStackTrace();
                            }
                        }
                    } else {
                        if (clientMessenger != null) {
                            Message localMessage = Message.obtain(null, 3);
                            try {
                                clientMessenger.send(localMessage);
                            } catch (RemoteException e) {
                                Log.e(TAG, "I got an error at notifyNewUpdate");
                                e.printStackTrace();
                            }
                        } else if (UpdaterListActivity.getInstance() == null) {
                            Log.i(TAG, "notifyUser main_update_status is " + main_update_status);
                            if (main_update_status != 0) {
                                NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                                int icon = R.drawable.updater_ic_launcher;
                                CharSequence tickerText = "Updates Available";
                                long when = System.currentTimeMillis();
                                Notification notification = new Notification(icon, tickerText, when);
                                PendingIntent contentIntent = PendingIntent.getActivity(
                                        this,
                                        0,
                                        new Intent(
                                                this,
                                                UpdaterActivity.class),
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                // FLAG_AUTO_CANCEL removes the notification when it is tapped;
                                // FLAG_INSISTENT repeats its sound until it is cancelled.
                                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
                                notification.setLatestEventInfo(
                                        this,
                                        "Updates Available",
                                        "Updates are available for download",
                                        contentIntent);
                                // A fixed id means each new notification replaces the previous one
                                // instead of stacking.
                                int mId = 1;
                                notificationManager.notify(mId, notification);
                                Log.i("NotificationUtil: ", "Notif: issued notification on UPDATES AVAILABLE");
                            }
                        }
                    }

                    updateInProgress = false;

                    if (clientMessenger != null) {
                        Log.d(TAG, "mClient is not null");
                        // Message.obtain() gives a message with what set to 0. It is sent after
                        // message 5 or 3, so a connected client receives two messages per
                        // response.
                        Message localMessage = Message.obtain();
                        try {
                            Log.d(TAG, "Finally send message to client " + localMessage.what);
                            clientMessenger.send(localMessage);
                        } catch (RemoteException e) {
                            Log.e(TAG, "I got an error");
                            e.printStackTrace();
                        }
                    } else {
                        Log.d(TAG, "sClient is null");
                    }

                }
            }
        } catch (Exception localException) {
            Log.e(TAG, "I got an error");
            localException.printStackTrace();
        }
    }

    /**
     * Entries that are not JSON objects throw JSONException and are skipped, so the result can be
     * shorter than the array. A null array gives an empty list, never null.
     */
    private static ArrayList<UpdateObject> parseRelatedUpdates(JSONArray jsonArray) {
        ArrayList<UpdateObject> localArrayList = new ArrayList<UpdateObject>();
        UpdateObject localUpdateObject;
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    localUpdateObject = new UpdateObject();

                    localUpdateObject.baselineVersion = jsonObject.optInt("baseline_version");
                    localUpdateObject.checksum = jsonObject.optString("checksum");
                    localUpdateObject.description = jsonObject.optString("description");
                    localUpdateObject.fileSize = jsonObject.optLong("filesize");
                    localUpdateObject.name = jsonObject.optString("application_name");
                    localUpdateObject.whitelisted = (1 == jsonObject.optInt("is_whitelisted"));
                    localUpdateObject.packageName = jsonObject.optString("package_name");
                    localUpdateObject.imageUrl = jsonObject.optString("img_url");
                    localUpdateObject.url = jsonObject.optString("url");
                    localUpdateObject.versionCode = jsonObject.optInt("version_code");
                    localUpdateObject.origin = "related";

                    localArrayList.add(localUpdateObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        return localArrayList;
    }

}
