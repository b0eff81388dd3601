package ph.com.calmebex.updater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

/** Update Center Activity. */
public class UpdaterActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate and onResume and cleared in onPause. The handler changes layouts only while this field
	 * points at this activity.
	 */
	UpdaterActivity activeInstance = null;

	private ServiceConnection serviceConnection;
	private boolean bound;

	/**
	 * Null until the service connects, and null again after it disconnects.
	 */
	Messenger serviceMessenger = null;

	// A handler for incoming messages from the service
	Messenger replyMessenger = new Messenger(new IncomingHandler(this,this));


	/**
	 * Called when the Activity is first created. Contains the splash screen and
	 * notifies UpdaterService of the update checking
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.activeInstance = this;

		NotificationUtil.getInstance(getApplicationContext());

		// Sets the loading background and text
		setContentView(R.layout.updater_loading_animation);

		// Sets the retry textviews onclick listener
		TextView noInternetRetry = (TextView) this
				.findViewById(R.id.updater_clickable_textview_retry_no_internet_connection);

		TextView responseCodeError = (TextView) this
				.findViewById(R.id.updater_clickable_textview_retry_response_code_error);

		noInternetRetry.setOnClickListener(this);
		responseCodeError.setOnClickListener(this);

		findViewById(R.id.updater_action_bar_imageview_back)
				.setOnClickListener(this);
		findViewById(R.id.updater_update_center_name).setOnClickListener(this);

		// When SHOW UPDATED is true the service is never bound, so bound stays false and onPause
		// skips unbinding.
		boolean showlatestUpdate = getIntent().getBooleanExtra("SHOW UPDATED",
				false);
		if (showlatestUpdate) {
			showUpToDate();
		}

		else if (!showlatestUpdate) {

			// Connects to this service
			this.serviceConnection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName componentName,
						IBinder iBinder) {

					serviceMessenger = new Messenger(iBinder);
					try {

						// Asks service for the update check status; if updates
						// are available already it may be shown immediately
						Message msg = Message.obtain(null, 1);
						// Message 1 asks for the check status. replyTo gives the service a
						// Messenger so it can answer into IncomingHandler.
						msg.replyTo = replyMessenger;

						serviceMessenger.send(msg);
					} catch (RemoteException e) {
						Log.e("UpdaterActivity",
								"I got an error at onServiceConnected");
						e.printStackTrace();

					}

				}

				@Override
				public void onServiceDisconnected(ComponentName componentName) {
					serviceMessenger = null;

				}

			};

			// Starts checking for updates and prepare to show the list
			this.bound = this
					.bindService(new Intent(this, UpdaterService.class),
							this.serviceConnection, Context.BIND_AUTO_CREATE);

		}

		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onStart() {

		// Start the session in Flurry for Analytics monitoring
		super.onStart();
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	/** Called when the Activity becomes visible. **/
	@Override
	public void onResume() {
		super.onResume();

		this.activeInstance = this;

		// Binds again after a pause that did not stop the activity
		if (!this.bound && this.serviceConnection != null) {
			this.bound = this
					.bindService(new Intent(this, UpdaterService.class),
							this.serviceConnection, Context.BIND_AUTO_CREATE);
		}

	}

	/** Called when existing Activity receives a new intent. **/
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	/** Called when the Activity loses visibility. **/
	@Override
	public void onPause() {
		super.onPause();

		// Tell the service the activity is leaving, then unbind
		if (this.bound) {

			if (this.serviceMessenger != null) {

				// Message 2 tells the service the activity is leaving. It is sent before
				// unbinding, while the Messenger can still be used.
				Message msg = Message.obtain(null, 2);

				try {
					serviceMessenger.send(msg);

				} catch (RemoteException e) {
					e.printStackTrace();
					Log.e("UpdaterActivity", "I got an error at unbind");
				}

			}

			// After this point the activity has no service connection until onResume binds again.
			this.unbindService(this.serviceConnection);

			this.bound = false;

		}
		this.activeInstance = null;
	}

	@Override
	public void onStop() {
		super.onStop();

		// End the session in Flurry for Analytics monitoring
		FlurryAgent.onEndSession(this);
		// Finishing on stop means leaving the screen ends the activity. Coming back runs onCreate
		// again, which binds again.
		finish();
	}

	/** Called before the Activity is removed from the Activity stack. **/
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// Connection error dialog

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			// The dialog cannot be cancelled, so the OK button, which finishes the activity, is
			// the only way out.
			builder.setCancelable(false)
			
					.setTitle(
							getString(R.string.updater_string_title_error))
					.setMessage(
							getString(R.string.updater_string_unable_to_establish_connection))
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();

						}
					}).setIcon(android.R.drawable.ic_dialog_alert);

			dialog = builder.create();
			break;

		}
		return dialog;
	}

	/**
	 * Hides all relevant layouts and shows the UP_TO_DATE layout
	 */
	final void showUpToDate() {

		findViewById(R.id.checkingForUpdatesLayout).setVisibility(View.GONE);
		findViewById(R.id.noInternetConnectionLayout).setVisibility(View.GONE);
		findViewById(R.id.responseCodeErrorLayout).setVisibility(View.GONE);
		findViewById(R.id.upToDateLayout).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.updater_update_center_name
				|| id == R.id.updater_action_bar_imageview_back) {

			finish();

		} else if (id == R.id.updater_clickable_textview_retry_response_code_error
				|| id == R.id.updater_clickable_textview_retry_no_internet_connection) {

			// Asks service for the update check status; if updates
			// are available already it may be shown immediately
			Message msg = Message.obtain(null, 1);
			// Sends the same status request as on connect. serviceMessenger must already be set.
			msg.replyTo = replyMessenger;
			try {

				serviceMessenger.send(msg);

			} catch (RemoteException e) {
				Log.e("UpdaterActivity", "I got an error at retry clicked!");
				e.printStackTrace();
			}

		}

	}

	/**
	 * Created during field initialization on the UI thread, so messages are handled on that thread
	 * and may change views.
	 */
	class IncomingHandler extends Handler {

		final UpdaterActivity activity;
		private Context context;

		public IncomingHandler(UpdaterActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d("UpdaterActivity", msg.what + "");
			// Reply codes: 3 means updates are available, -1 no internet, 4 a response code error,
			// 5 up to date, and 6 start the service.
			switch (msg.what) {

			case 3: {

				// Updates are available: shows the updates list
				Intent intent = new Intent(context, UpdaterListActivity.class);
				// The list replaces this activity. This activity finishes so that back does not
				// return to the loading screen.
				this.activity.startActivity(intent);
				this.activity.finish();
				break;

			}

			// Layout changes are skipped once onPause has cleared activeInstance.
			case -1:

				// No internet connection
				if (this.activity.activeInstance != null
						&& this.activity.activeInstance == this.activity) {

					this.activity.findViewById(R.id.checkingForUpdatesLayout)
							.setVisibility(View.GONE);

					this.activity.findViewById(R.id.noInternetConnectionLayout)
							.setVisibility(View.VISIBLE);

					this.activity.findViewById(R.id.responseCodeErrorLayout)
							.setVisibility(View.GONE);

					this.activity.findViewById(R.id.upToDateLayout)
							.setVisibility(View.GONE);
				}

				break;

			case 6: {

				// Starts the updater service
				UpdaterService.start(this.activity);

				break;
			}

			case 4:

				// Response code error
				if (this.activity.activeInstance != null
						&& this.activity.activeInstance == this.activity) {

					this.activity.findViewById(R.id.checkingForUpdatesLayout)
							.setVisibility(View.GONE);

					this.activity.findViewById(R.id.noInternetConnectionLayout)
							.setVisibility(View.GONE);

					this.activity.findViewById(R.id.responseCodeErrorLayout)
							.setVisibility(View.VISIBLE);

					this.activity.findViewById(R.id.upToDateLayout)
							.setVisibility(View.GONE);

				}

				break;

			case 5:

				// Unlike -1 and 4, this case does not check activeInstance.
				this.activity.showUpToDate();
				break;

			default:
				super.handleMessage(msg);
				break;

			}

		}

	}
}
