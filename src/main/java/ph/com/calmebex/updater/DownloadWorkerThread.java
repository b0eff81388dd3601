/*
 * Downloads an update file on a WorkerThread and reports to a Handler with Message codes: 3
 * started, 2 progress with the percent in arg1, 1 complete, 0 error, and 4 cancelled or socket
 * failure. Updates that are not whitelisted skip the download and open the app's store listing
 * instead. On external storage, an existing file with a matching checksum is reported complete at
 * once. After the copy, the file's checksum is checked and the file is deleted on a mismatch. A
 * successful download also sends a broadcast. Setting cancelled from another thread stops the copy
 * after the current chunk.
 */
package ph.com.calmebex.updater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.URI;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import ph.com.calmebex.updater.model.UpdateObject;

public class DownloadWorkerThread extends WorkerThread {
	/**
	 * While false, the Log.d calls are skipped. Info, warning and error logs are still written.
	 */
	private static boolean debugEnabled = false;
	private String filePath;
	private UpdateObject updateObject;
	private String checksum;
	private Context context;
	private String downloadUrl;
	private boolean useInternalStorage;
	HttpsURLConnection connection;
	/**
	 * Volatile so a write from another thread is seen by the copy loop, which checks it after each
	 * chunk.
	 */
	public volatile boolean cancelled;
	
	/**
	 * The URL and checksum are taken from updateObject here. Only the application context is kept,
	 * so the thread holds no reference to the Activity.
	 */
	public DownloadWorkerThread(Activity activity, Handler handler,
			String filePath, UpdateObject updateObject, boolean useInternalStorage) {
		super(handler);
		
		this.downloadUrl = updateObject.url;
		this.filePath = filePath;
		this.updateObject = updateObject;
		this.checksum = updateObject.checksum;
		this.context = activity.getApplicationContext();
		this.useInternalStorage = useInternalStorage;
	}
	
	/**
	 * Set in the catch blocks to the exception that ended the download.
	 */
	private Exception lastException = null;

	@Override
	public final void doWork() {
		if (debugEnabled) {
			Log.d("DownloadWorkerThread", "doWork() start");
		}
		if (!updateObject.whitelisted) {
			// redirect not whitelisted to google play
			Log.i("DownloadWorkerThread", "Update is NOT whitelisted. Redirecting to Google Play...");
			try {
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
		        // application context.
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        intent.setData(Uri.parse("market://details?id=" + updateObject.packageName));
				context.startActivity(intent);
		    } catch (ActivityNotFoundException anfe) {
		    	// Falls back to the web listing when no app handles the market: scheme.
		    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + updateObject.packageName));
		    	// required when starting an activity from the application context
		    	browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	context.startActivity(browserIntent);
		    }
		} else {
		
		    // The final result Message. Its what code is filled in by the outcome, and it is sent
		    // after the finally block.
		    Message msg = Message.obtain();
			// message arguments
			msg.obj = updateObject;

			BufferedInputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			
			try {
				
				// Only external storage checks for an existing file, so internal storage always
				// downloads again.
				if (!useInternalStorage) {
					if (debugEnabled) {
						Log.d("DownloadWorkerThread", "creating file now " + filePath);
					}
					// check if file already exists
					File file = new File(filePath);
					file.getParentFile().mkdirs();
					// Returns false when the file already exists. A matching checksum then ends
					// the work, and a mismatch falls through and overwrites the file.
					boolean createNewFile = file.createNewFile();
					
					if (!createNewFile) {
						if(Utilities.checksumMatches(filePath, checksum) ) {
							if (debugEnabled) {
								Log.d("DownloadWorkerThread", "file already exists");
							}
							// message constant: download complete
							msg.what = 1;
	
							// send to handler
							sendToHandler(msg);
							
							// Returning here skips the sendToHandler(msg) at the end, so
							// "complete" is sent only once.
							return;
						}
					} else {
						if (debugEnabled) {
							Log.d("DownloadWorkerThread", "file created");
						}
					}
				}
				// A separate Message is needed, because a Message cannot be sent twice and msg is
				// still to be sent at the end.
				Message startMessage = Message.obtain();
				
				// message constant: download started
				startMessage.what = 3;
				startMessage.obj = updateObject;
				sendToHandler(startMessage);
				if (debugEnabled) {
					Log.d("DownloadWorkerThread", "start message sent. starting download of url: ");
				}
				// encode url
				URL url = new URL(downloadUrl);
				// The multi-argument URI constructor quotes illegal characters, e.g. a space in
				// the path becomes %20, and toASCIIString also percent-encodes non-ASCII
				// characters.
				URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
				URL encodedUrl = new URL(uri.toASCIIString());
				
				Log.i("DownloadWorkerThread" , "###### Encoded url: " + encodedUrl);
            	            	
            	// This system property applies to the whole process, not just this connection.
            	java.lang.System.setProperty("http.keepAlive", "false");
            	
 				// Use a TLSv1.2 context and wrap its socket factory for the connection.
 				SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
	            // Null arguments select the default key managers, trust managers and random
	            // source.
	            sslContext.init(null, null, null);
	            FullyEnabledSSLSocketFactory sf = new FullyEnabledSSLSocketFactory(sslContext.getSocketFactory());
	            
 				// A non-https URL makes this cast throw ClassCastException, which is reported as
 				// code 0.
 				connection = (HttpsURLConnection) encodedUrl.openConnection();
	            // Set the Socket factory for the connection
	            connection.setSSLSocketFactory(sf);
				
				// This is -1 when the server sends no length, so every progress message then
				// carries 0.
				long fileSize = connection.getContentLength();
				Log.w("DownloadWorkerThread", "Response Code is: " + connection.getResponseCode());
				inputStream = new BufferedInputStream(
						connection.getInputStream());
				if (debugEnabled) {
					Log.d("DownloadWorkerThread", "connected stream open");
				}
				// stream to output file
				if (useInternalStorage) {
					fileOutputStream = context.openFileOutput(filePath, Context.MODE_WORLD_READABLE);
				} else {
					fileOutputStream = new FileOutputStream(filePath);
				}
				if (debugEnabled) {
					Log.d("DownloadWorkerThread", "connected output stream open");
				}
				// write bytes to file
				final byte[] data = new byte[4096];
				long total = 0;
				int count;
				
				if (debugEnabled) {
					Log.d("DownloadWorkerThread", "connected starting download now | file size: " + fileSize);
				}
				
				while ((count = inputStream.read(data)) != -1) {
					total += count;
					fileOutputStream.write(data, 0, count);
					
					// message constant: download progress
					Message percentMsg = Message.obtain(null,
							2);
					
					percentMsg.obj = updateObject;
					// Long arithmetic keeps total * 100 from overflowing on large files, e.g. 1024
					// of 4096 bytes gives 25.
					percentMsg.arg1 = fileSize > 0 ? (int) ((total * 100) / fileSize) : 0;
					
					sendToHandler(percentMsg);
					
					// Checked after the chunk is written and reported. Returning skips the final
					// msg, and the cancel message carries no UpdateObject.
					if (cancelled) {
						inputStream.close();
						connection.disconnect();
						// message constant: download cancelled
						sendToHandler(Message.obtain(null,
								4));
						return;
					}
				}

				// flushing output
				fileOutputStream.flush();
				// Closed before verification so every byte is on disk. The second close in finally
				// has no further effect.
				fileOutputStream.close();

				// verify the downloaded file against the expected checksum
				String downloadedPath = useInternalStorage
						? context.getFileStreamPath(filePath).getAbsolutePath()
						: filePath;
				// For internal storage, filePath is a file name, so getFileStreamPath resolves it
				// to a full path first.
				if (!Utilities.checksumMatches(downloadedPath, checksum)) {
					if (useInternalStorage) {
						context.deleteFile(filePath);
					} else {
						new File(filePath).delete();
					}
					// Thrown after the bad file is deleted, so the generic catch reports code 0.
					throw new IOException("Checksum mismatch for downloaded file");
				}

				// message constant: download complete
				msg.what = 1;

				// notify listeners that the download finished
				try {
					String packageName = updateObject.packageName;
					// The action is the app's package name with "UPDATER_DOWNLOAD_COMPLETE"
					// appended directly, with no separator, and receivers must match it exactly. A
					// failure here is printed and does not change the result.
					Intent completeIntent = new Intent(context.getPackageName() + "UPDATER_DOWNLOAD_COMPLETE");
					completeIntent.putExtra("package_name", packageName);
					context.sendBroadcast(completeIntent);
				} catch (Exception broadcastException) {
					broadcastException.printStackTrace();
				}

				if (debugEnabled) {
					Log.d("DownloadWorkerThread", "doWork() download complete");
				}

			} catch (SocketException socketException) {
				// Caught before the generic handler, and reported as code 4, the same as a cancel.
				Log.e("DownloadWorkerThread", "Download is most likely aborted by user.", socketException);
				// error message
				lastException = socketException;
				msg.what = 4;
			} catch (Exception e) {
				if (debugEnabled) {
					Log.d("DownloadWorkerThread", "Error downloading the file \n " + e);
				}
				Log.e("DownloadWorkerThread", "I got an error", e);

				// error message
				lastException = e;
				msg.what = 0;
			}
			finally {
				// Closes both streams on every path. Errors while closing are only logged.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e2) {
						Log.e("DownloadWorkerThread", "I got an error", e2);
					}
				}
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (Exception e2) {
						Log.e("DownloadWorkerThread", "I got an error", e2);
					}
				}
			}
	
			// Sent after success, error or socket failure. It is not sent after the store
			// redirect, a reused existing file, or a cancel.
			sendToHandler(msg);
		}

		
	}
}
