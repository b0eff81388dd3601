/*
 * Shows the main app update and a list of related updates, runs their downloads and opens the
 * system installer for finished APK files. onCreate takes both from UpdaterService, checks whether
 * a verified APK already exists in the external Updates folder or the app's files folder, and
 * binds the main row directly while related rows go through an adapter. startDownload hands a
 * worker to a shared queue, and the worker's messages come back on handler, which moves each item
 * through downloading, downloaded, failed or canceled, updates the notification state and calls
 * toggleSelection, which in turn may call installApk. onPackageChanged deletes an updated item's
 * APK files, drops it from the list, and once everything is updated opens the up-to-date screen.
 * The static downloading and installing flags decide whether the activity survives onStop, and
 * activeInstance is exposed through getInstance.
 */
package ph.com.calmebex.updater;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import ph.com.calmebex.updater.model.UpdateObject;

public class UpdaterListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    static final String TAG = UpdaterListActivity.class.getSimpleName();

    /**
     * The main app's update, bound straight into mainAppItem rather than through the adapter, so
     * the handler treats an adapter position of -1 as meaning this object.
     */
    UpdateObject mainUpdate;
    LinearLayout mainAppItem;
    /**
     * Holds the views of mainAppItem; it is filled once in onCreate and reused on every bind of
     * mainUpdate.
     */
    UpdateObjectAdapter.ViewHolder viewHolder;
    private LinearLayout relatedAppsLayout;
    private ListView relatedAppsList;
    UpdateObjectAdapter adapter;
    /**
     * Related updates from UpdaterService, also given to the adapter; onPackageChanged removes an
     * item from this list and from the adapter as two separate steps.
     */
    private ArrayList<UpdateObject> updateObjects;
    /**
     * Items started by startDownload and not yet finished: complete and error messages remove one
     * entry each, a cancel message clears all, and an empty list ends the downloading state.
     */
    ArrayList<UpdateObject> pendingDownloads;
    /**
     * When true, toggleSelection skips installApk and a run that completes leaves the install-all
     * button visible; error and cancel messages always reset it, and complete messages reset it
     * once the pending list is empty.
     */
    boolean downloadsCanceled;
    TextView installAllButton;
    private ArrayList<UpdateObject> installList;
    /**
     * Replaced on each install-all click with the main update plus every installable related
     * update, then walked in order to call installApk.
     */
    private ArrayList<UpdateObject> installQueue;

    /**
     * The most recently created worker, which cancelDownload signals.
     */
    private DownloadWorkerThread downloadThread;

    /**
     * Set in onCreate, cleared in onDestroy and returned by getInstance; it is also the argument
     * to every NotificationUtil.getInstance call here.
     */
    static UpdaterListActivity activeInstance;

    /**
     * Returns null before the first onCreate and after onDestroy.
     */
    public static UpdaterListActivity getInstance(){
        return activeInstance;
    }

    /**
     * True from startDownload until pendingDownloads empties on a complete or error message, or a
     * cancel message clears it. While true, onStop keeps the activity and Back only moves the task
     * to the background.
     */
    static boolean downloading;

    /**
     * Set just before the installer activity starts and cleared in onActivityResult; while true,
     * onStop does not finish the activity, so the result can return to it.
     */
    private static boolean installing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        // Published first so getInstance callers and the NotificationUtil calls below reach this
        // instance.
        activeInstance = this;

        // Package added and changed broadcasts carry a package: URI, so the filter needs the
        // package data scheme to match them; onDestroy unregisters this receiver.
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addDataScheme("package");
        registerReceiver(installReceiver, packageFilter);

        setContentView(R.layout.updater_update_center);

        ImageView backButton = (ImageView) findViewById(R.id.updater_action_bar_imageview_back);
        relatedAppsLayout = (LinearLayout) findViewById(R.id.updater_update_center_linearlayout_related_apps);
        mainAppItem = (LinearLayout) findViewById(R.id.updater_update_center_linearlayout_main_app_item);
        TextView appTitle = (TextView) findViewById(R.id.updater_update_center_name);
        installAllButton = (TextView) findViewById(R.id.updater_action_bar_textview_install_all);

        //get other views
        relatedAppsList = (ListView) findViewById(R.id.updater_update_center_listview_related_apps);

        //set listeners
        backButton.setOnClickListener(this);
        mainAppItem.setOnClickListener(this);
        relatedAppsList.setOnItemClickListener(this);
        appTitle.setOnClickListener(this);
        installAllButton.setOnClickListener(this);

        viewHolder = new UpdateObjectAdapter.ViewHolder();

        // Both must be non-null here, since mainUpdate is dereferenced just below and
        // updateObjects is sized further down without a check.
        mainUpdate = UpdaterService.getMainUpdate();
        updateObjects = UpdaterService.getRelatedUpdates();

        pendingDownloads = new ArrayList<UpdateObject>();
        installList = new ArrayList<UpdateObject>();
        installQueue = new ArrayList<UpdateObject>();

        Log.w(TAG, "Package name and url added to NotificationUtil lists!");

        //log the related updates
        logUpdates();

        // Every file name in this class is built as name-versionCode.apk, for example name "App"
        // and version code 21 give "App-21.apk". startDownload, toggleSelection, onPackageChanged and
        // installApk build the same name, so all of them must change together.
        String apkFileName = mainUpdate.name + "-" + mainUpdate.versionCode + ".apk";
        // The external copy is checked first and the files folder only when no external file
        // exists; a file that exists but fails its checksum counts as not downloaded. For name App
        // and version 21, the paths are <external storage>/Updates/App-21.apk, then
        // <filesDir>/App-21.apk.
        String storagePathExternal = Environment.getExternalStorageDirectory().
                getAbsolutePath() + "/Updates/";
        String filePath = storagePathExternal + apkFileName;

        Log.d(TAG, "File path to check is: " +filePath);
        Log.d(TAG, "File path checksum is: " +mainUpdate.checksum);

        boolean decision;

        if( Utilities.fileExists( filePath ) ){
            decision = Utilities.checksumMatches(filePath, mainUpdate.checksum);
            mainUpdate.downloaded = decision;
            Log.d(TAG, "File path isExists or downloaded to it?: " +mainUpdate.downloaded);
        }
        else{
            String storagePathInternal = getFilesDir().getAbsolutePath() + "/" + apkFileName;
            if( Utilities.fileExists( storagePathInternal ) ){
                decision = Utilities.checksumMatches(storagePathInternal, mainUpdate.checksum);
                mainUpdate.downloaded = decision;
                Log.d(TAG, "File path isExists or downloaded to it?: " +mainUpdate.downloaded);
            }
            else{
                mainUpdate.downloaded = false;
            }
        }

        // initViewHolder must run before bind so the holder points at mainAppItem's child views.
        UpdateObjectAdapter.initViewHolder(viewHolder, mainAppItem);
        UpdateObjectAdapter.bind(viewHolder, mainUpdate, mainAppItem);

        //hide related apps layout when empty
        if (updateObjects.size() <= 0) {
            relatedAppsLayout.setVisibility(View.GONE);
        }

        //set list adapter
        // A retained adapter would still hold the previous instance's context and list, so each
        // instance binds a new one to its list view.
        adapter = new UpdateObjectAdapter(this, updateObjects);
        relatedAppsList.setAdapter(adapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart opens an analytics session that onStop closes.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onResume() {
        // Returning to the screen removes the notifications, and onPause shows them again.
        NotificationUtil.getInstance(activeInstance).cancelNotifications();
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPause() {
        // Leaving the screen shows the notification and sets active, which makes the handler
        // redraw it on later download messages.
        NotificationUtil.getInstance(activeInstance).showNotification();
        NotificationUtil.getInstance(activeInstance).active = true;
        super.onPause();
        Log.d(UpdaterListActivity.class.getSimpleName(), "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);

        // A hidden activity finishes itself unless a download or an install is in progress, in
        // which case it stays to receive handler messages or the installer result.
        if (!downloading && !installing) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static reference lets the destroyed instance be collected; the receiver
        // registered in onCreate is unregistered here, so the two calls must stay paired.
        activeInstance = null;

        unregisterReceiver(installReceiver);
        installReceiver = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during downloads sends the whole task to the background instead of finishing,
        // keeping this activity and its handler alive for the worker's messages.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (downloading) {
                Log.d(TAG, "isDownloading");
                moveTaskToBack(true);
                return true;
            }

            Log.d(TAG, "isNOTDownloading");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Only id 1 builds a dialog, the not-enough-space error; it cannot be canceled, its OK
        // button finishes the activity, and any other id returns null.
        switch(id) {
        case 1:
            dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(getString(R.string.updater_string_title_error))
                .setMessage(getString(R.string.updater_string_not_enough_space))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog,int which) {
                    finish();
                }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .create();
            break;
        }

        return dialog;

    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Any result from the installer, success or not, clears installing; neither the request
        // code nor the result is inspected.
        installing = false;
    }

    /**
     * Logs name, URL and package name of each related update, and skips a null list.
     */
    private void logUpdates(){
        if (updateObjects != null) {
            for (UpdateObject object : updateObjects) {
                Log.d("UpdateList", "*****************************");
                Log.d("UpdateList", "name:" + object.name);
                Log.d("UpdateList", "apk url:" + object.url);
                Log.d("UpdateList", "package name: " + object.packageName);
            }
        }
    }

    /**
     * Registered in onCreate for package broadcasts, then unregistered and set to null in
     * onDestroy.
     */
    InstallReceiver installReceiver = new InstallReceiver();

    /**
     * Receives the worker's messages on the main thread: what picks the case, obj carries the
     * UpdateObject, and for progress arg1 carries the size reached. Each case finds the object by
     * adapter position, where -1 means it is not in the related list and is taken as the main
     * update.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
            case 3: // download started

                Log.d(TAG, "Message DOWNLOAD_START received!");

                UpdateObject downloadingObject = (UpdateObject) msg.obj;
                int listPosStart = adapter.getPosition(downloadingObject);

                NotificationUtil.getInstance(activeInstance).state = 2; // downloading

                if (NotificationUtil.getInstance(activeInstance).active) {
                    NotificationUtil.getInstance(activeInstance).showNotification();
                }

                break;

            case 2: // download progress

                int downloadedSize = msg.arg1;
                UpdateObject upObject = (UpdateObject) msg.obj;
                int listPosProgress = adapter.getPosition(upObject);

                if (listPosProgress == -1) {//main app
                    // Progress only moves forward: a size of 40 arriving after 55 changes nothing
                    // and causes no rebind.
                    if (mainUpdate.progress < downloadedSize) {
                        mainUpdate.progress = downloadedSize;
                        UpdateObjectAdapter.bind(viewHolder, mainUpdate, mainAppItem);
                    }
                } else {//related app
                    UpdateObject objectDownloaded = adapter.getItem(listPosProgress);
                    if (objectDownloaded.progress < downloadedSize) {
                        objectDownloaded.progress = downloadedSize;
                        adapter.notifyDataSetChanged();
                    }
                }

                NotificationUtil.getInstance(activeInstance).state = 2; // downloading

                // The notification keeps its own progress value, which cancelDownload resets to 0;
                // it rises the same way and is redrawn only while active.
                if (NotificationUtil.getInstance(activeInstance).active
                    && NotificationUtil.getInstance(activeInstance).progress < downloadedSize) {
                    NotificationUtil.getInstance(activeInstance).progress = downloadedSize;
                    NotificationUtil.getInstance(activeInstance).showNotification();
                }

                break;

            case 1: // download complete

                Log.d(TAG, "Message DOWNLOAD_COMPLETE received!");
                Log.d("NotificationUtil", "Finished Downloading Update!");

                NotificationUtil.getInstance(activeInstance).state = 3; // download finished

                if (NotificationUtil.getInstance(activeInstance).active) {
                    NotificationUtil.getInstance(activeInstance).showNotification();
                }

                UpdateObject finishedUpdateObject = (UpdateObject) msg.obj;
                int listPosFinish = adapter.getPosition(finishedUpdateObject);
                // Progress returns to zero once the item is marked downloaded.
                int overallProgress = 0;

                HashMap<String, String> successParams = new HashMap<String, String>();

                // selected is cleared first because toggleSelection inverts it afterwards, so an
                // item that is not yet updated ends up selected; it leaves pendingDownloads only
                // after that call.
                if (listPosFinish == -1) {//main app

                    mainUpdate.selected = false;
                    mainUpdate.downloaded = true;
                    mainUpdate.downloading = false;
                    mainUpdate.progress = overallProgress;
                    UpdateObjectAdapter.bind(viewHolder, mainUpdate, mainAppItem);
                    // With state 3 set above, toggleSelection hands the notification this item's
                    // URL, package and file name, then calls installApk unless a cancel is
                    // flagged.
                    toggleSelection(mainUpdate);
                    pendingDownloads.remove(mainUpdate);

                    FlurryAgent.logEvent("UpdSmartNetUpdate");
                } else {//related apps

                    UpdateObject finishedObject = adapter.getItem(listPosFinish);
                    Log.d(TAG, "name = " + finishedObject.name);
                    finishedObject.selected = false;
                    finishedObject.downloaded = true;
                    finishedObject.downloading = false;
                    finishedObject.progress = overallProgress;
                    adapter.notifyDataSetChanged();
                    toggleSelection(finishedObject);
                    pendingDownloads.remove(finishedObject);

                    successParams.put("AppId", finishedObject.name);
                    FlurryAgent.logEvent("UpdTPDownload", successParams);
                }

                // When the last pending item completes, downloading drops to false and the
                // install-all button stays visible only if a cancel was flagged during this run.
                if (pendingDownloads.size() <= 0) {
                    downloading = false;
                    if (downloadsCanceled) {
                        installAllButton.setVisibility(View.VISIBLE);
                    } else {
                        installAllButton.setVisibility(View.GONE);
                    }
                    downloadsCanceled = false;

                }

                break;

            case 0: // download error

                Log.d(TAG, "Message DOWNLOAD_ERROR received!");
                // Holds the name shown in the failure toast.
                String update = "";
                UpdateObject errorObject = (UpdateObject) msg.obj;
                int listPosError = adapter.getPosition(errorObject);

                HashMap<String, String> failParams = new HashMap<String, String>();

                if (listPosError == -1) {//main app

                    mainUpdate.downloaded = false;
                    mainUpdate.downloading = false;
                    mainUpdate.progress = 0;
                    UpdateObjectAdapter.bind(viewHolder, mainUpdate, mainAppItem);
                    update = mainUpdate.name;
                    pendingDownloads.remove(mainUpdate);
                    failParams.put("AppId", mainUpdate.name);
                } else {//related apps
                    UpdateObject objectError = adapter.getItem(listPosError);
                    objectError.downloaded = false;
                    objectError.downloading = false;
                    objectError.progress = 0;
                    adapter.notifyDataSetChanged();
                    update = objectError.name;
                    pendingDownloads.remove(objectError);
                    failParams.put("AppId", objectError.name);
                }

                FlurryAgent.logEvent("UpdFailedUpdate", failParams);

                Toast.makeText(UpdaterListActivity.this, getString(R.string.updater_string_download_failed, update), Toast.LENGTH_SHORT).show();

                // Other queued items may still be running, so downloading stays true until the
                // list empties, while downloadsCanceled is reset on every error.
                if (pendingDownloads.size() <= 0) {
                    downloading = false;
                }

                downloadsCanceled = false;

                NotificationUtil.getInstance(activeInstance).state = 1; // idle

                break;

            case 4: // downloads canceled

                //toggle off all
                for (UpdateObject downloadingObject2 : pendingDownloads) {
                    int listPosCancel = adapter.getPosition(downloadingObject2);
                    if (listPosCancel == -1) {//main app
                        mainUpdate.downloaded = false;
                        mainUpdate.downloading = false;
                        mainUpdate.progress = 0;
                        UpdateObjectAdapter.bind(viewHolder, mainUpdate, mainAppItem);
                    } else {//related apps
                        UpdateObject objectCanceled = adapter.getItem(listPosCancel);
                        objectCanceled.downloaded = false;
                        objectCanceled.downloading = false;
                        objectCanceled.progress = 0;
                        adapter.notifyDataSetChanged();
                    }
                }

                pendingDownloads.clear();
                downloading = false;

                installAllButton.setVisibility(View.GONE);

                Toast.makeText(UpdaterListActivity.this, getString(R.string.updater_string_canceled_downloads), Toast.LENGTH_SHORT).show();

                downloadsCanceled = false;

                NotificationUtil.getInstance(activeInstance).state = 1; // idle

                if (NotificationUtil.getInstance(activeInstance).active) {
                    NotificationUtil.getInstance(activeInstance).showNotification();
                }

                break;
            }
        }
    };

    /**
     * With internal true, the path is just the file name, for example App-21.apk, and the worker
     * also receives the flag; otherwise it is <external storage>/Updates/App-21.apk. The flag and
     * pending entry are set before queuing, so later handler messages find the item in
     * pendingDownloads.
     */
    final void startDownload(UpdateObject updateObject, boolean internal) {
        downloading = true;
        pendingDownloads.add(updateObject);

        // origin decides which row to refresh; an origin other than main or related still queues
        // the download but refreshes no row.
        if ("main".equals(updateObject.origin)) {
            mainUpdate.downloading = true;
            mainUpdate.progress = 0;
            UpdateObjectAdapter.bind(viewHolder, mainUpdate, mainAppItem);
        } else if ("related".equals(updateObject.origin)) {
            // A related item must be present in the adapter, so that its position is valid for
            // getItem.
            int position = adapter.getPosition(updateObject);
            UpdateObject object = adapter.getItem(position);//also refresh item in list
            object.downloading = true;
            object.progress = 0;
            adapter.notifyDataSetChanged();
        }

        try {
            String installFileName = updateObject.name + "-" + updateObject.versionCode + ".apk";
            String path = "";
            if (!internal) {
                path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Updates/";
            }

            path = path + installFileName;

            String url = updateObject.url;
            Log.d("DownloadList", "*************");
            Log.d("DownloadList", "url: " + url);
            Log.d("DownloadList", "path: " + path);

            downloadThread = new DownloadWorkerThread(this, handler, path, updateObject, internal);

            // The queue is shared by all downloads; contains stops the same worker being added
            // twice, and startNext is called on every enqueue.
            WorkerThreadQueue downloadQueue = DownloadWorkerThreadQueue.getInstance();
            if (!downloadQueue.threads.contains(downloadThread)) {
                downloadQueue.threads.add(downloadThread);
            }
            downloadQueue.startNext();
            Log.d("WorkerThreadQueue", "enqueue size:" + downloadQueue.threads.size() + " " + downloadQueue);

            Log.d(TAG, "startDownloads(): downloading = " + updateObject.name);
        } catch (Exception e) {
            Log.d(TAG, "error starting download");
            Log.e(TAG, "I got an error");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for an item already updated. Otherwise it refreshes the notification, tries
     * installApk unless a cancel is flagged, and inverts selected; installApk ignores items not
     * yet downloaded, so tapping a row before its download only toggles selection.
     */
    final void toggleSelection(UpdateObject updateObject) {
        if (!updateObject.updated) {
            if (NotificationUtil.getInstance(activeInstance).state == 3) { // download finished
                NotificationUtil.getInstance(activeInstance).uriString = updateObject.url;
                NotificationUtil.getInstance(activeInstance).packageName = updateObject.packageName;
                NotificationUtil.getInstance(activeInstance).fileName = updateObject.name + "-" + updateObject.versionCode + ".apk";
                Log.e("NotifyUser: ", "Finished downloading > Tap Notif to Install/Prompt has been issued");
            }

            if(NotificationUtil.getInstance(activeInstance).active)
                NotificationUtil.getInstance(activeInstance).showNotification();

            if(!downloadsCanceled)
                installApk(updateObject);

            updateObject.selected = !updateObject.selected;

            Log.d(TAG, updateObject.name + " = " + updateObject.selected);
        }
    }

    /**
     * packageName must carry the package: prefix: package:com.example.app matches an item whose
     * packageName is com.example.app. Only the first match is handled. If UpdaterService.isUpdated
     * says it is not yet updated, the loop stops and nothing is removed; a NullPointerException
     * from that check is logged and removal still goes ahead. A removed item is marked updated and
     * its APK deleted from both folders.
     */
    public final void onPackageChanged(String packageName) {
        Log.d(TAG, "removing " + packageName + "from list");
        for (UpdateObject item : updateObjects) {

            if (!packageName.equals("package:" + item.packageName)) {
                Log.d(TAG, "remove: " + packageName);
                Log.d(TAG, "list: " + item.packageName);
                continue;
            }

            try {
                Log.d(TAG, "Check if updated");
                PackageManager pm = getPackageManager();
                if (!UpdaterService.isUpdated(item, pm) ) {
                    break;
                } else {
                    Log.d(TAG, "updated");
                }
            } catch (NullPointerException e) {
                Log.e(TAG, "I got an error");
                e.printStackTrace();
            }

            Log.d(TAG, "removing " + packageName);
            item.updated = true;

            //delete apk file
            String packName = item.packageName;
            String fName = item.name;
            String installFileName = fName + "-" + item.versionCode + ".apk";
            Log.d(TAG, "deleting apk file for package name: " + packName);
            Uri uri = Uri.parse(item.url);
            try {
                String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Updates/";
                File fileEdit = new File( path , installFileName);
                fileEdit.delete();
            } catch (Exception e) {
                Log.e(TAG, "I got an error at deleteInstallFile");
                e.printStackTrace();
            }
            try {
                File dir = getFilesDir();
                File f = new File(dir , installFileName);
                f.delete();
            } catch (Exception e) {
                Log.e(TAG, "I got an error at fileDir delete");
                e.printStackTrace();
            }

            // Removing while iterating works only because the loop breaks right after, so the
            // iterator is not used again once the list has changed.
            updateObjects.remove(item);
            adapter.remove(item);
            adapter.notifyDataSetChanged();
            break;
        }


        // This method never sets mainUpdate.updated, so the up-to-date screen opens only once that
        // flag is already true and every related item is updated or gone.
        boolean update = allUpdated();

        Log.w(TAG, "chk UpToDateLayout >> MainApp updated?: " + mainUpdate.updated
            + " | allRelatedUpdated?: " + update);

        if (mainUpdate.updated && update) {
            // Starts the screen for this action with the extra SHOW UPDATED set true, then
            // finishes this activity.
            Intent upToDate = new Intent("ph.com.calmebex.updater.MAIN");
            upToDate.putExtra("SHOW UPDATED", true);
            startActivity(upToDate);
            finish();
        }
    }

    /**
     * True for an empty list; otherwise true only if every related item has updated set, stopping
     * at the first that does not.
     */
    private boolean allUpdated(){
        boolean update = true;
        if (updateObjects.size() > 0) {
            for (UpdateObject objects : updateObjects) {
                update = objects.updated;
                if (!update) {
                    break;
                }
            }
        } else {
            update = true;
        }

        return update;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int listPos, long id) {
        // listPos indexes the adapter, which holds only related updates; the main update is
        // toggled through onClick instead.
        UpdateObject object = adapter.getItem(listPos);
        toggleSelection(object);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the title or the back image finishes the activity; the later checks still run
        // but match no other id.
        if (id == R.id.updater_update_center_name
                || id == R.id.updater_action_bar_imageview_back) {

            finish();
        }

        // Install all always puts the main update first, then each related item flagged
        // installable; installApk skips any that are not downloaded or fail their checksum, and
        // each accepted one starts its own installer activity.
        if (id == R.id.updater_action_bar_textview_install_all) {

            ArrayList<UpdateObject> installs = new ArrayList<UpdateObject>();
            installs.add(mainUpdate);

            for (UpdateObject object : updateObjects) {
                if (object.installable) {
                    installs.add(object);
                }
            }

            installQueue = installs;

            for (UpdateObject object : installQueue) {
                installApk(object);
            }
        }

        // toggleSelection changes selected, so the main row is rebound to show it.
        if (id == R.id.updater_update_center_linearlayout_main_app_item) {
            toggleSelection(mainUpdate);
            UpdateObjectAdapter.bind(viewHolder, mainUpdate, mainAppItem);
        }
    }

    /**
     * Resets the item's flags and, only when the current worker has an open connection, sets its
     * cancelled flag. The notification goes idle with zero progress at once, while the rows change
     * when the handler receives the cancel message.
     */
    public final void cancelDownload(UpdateObject downloadingObject) {
        downloadingObject.downloaded = false;
        downloadingObject.downloading = false;
        downloadingObject.updated = false;

        if(downloadThread.connection != null){
            Log.w("DownloadWorkerThread", "Now stopping download.");
            downloadThread.cancelled = true;
        }

        NotificationUtil.getInstance(activeInstance).state = 1; // idle
        NotificationUtil.getInstance(activeInstance).progress = 0;
        NotificationUtil.getInstance(activeInstance).showNotification();
    }

    /**
     * Only downloaded items are installed. The external Updates copy is preferred and the files
     * folder used when it is absent; a checksum mismatch clears downloaded and returns, so the
     * item must be downloaded again. Otherwise installing is set before the installer starts, so
     * onStop keeps the activity until onActivityResult.
     */
    private void installApk(UpdateObject object) {

        if (object.downloaded) {
            String installFileName = object.name + "-" + object.versionCode + ".apk";
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Updates/" + installFileName;
            if (!new File(path).exists()) {
                path = getFilesDir() + "/" + installFileName;
            }

            Log.d(TAG, "filepath: " + path);

            if (!Utilities.checksumMatches(path, object.checksum)) {
                Log.w(TAG, "checksum does not match for: " + path);
                object.downloaded = false;
                return;
            }

            // ACTION_VIEW with the package-archive MIME type on a file URI opens the system
            // installer for this APK.
            Intent intentInstall = new Intent(Intent.ACTION_VIEW);
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intentInstall.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");

            installing = true;
            startActivityForResult(intentInstall, 0);

        }
    }
}
