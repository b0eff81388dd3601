/*
 * Passes results sent to this ResultReceiver on to the Receiver assigned to the public receiver
 * field; results that arrive while that field is null are dropped. The Handler given to the
 * constructor sets the thread that onReceiveResult runs on.
 */
package tv.talnolio.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class GcmRegistrationReceiver extends ResultReceiver {
	
	public interface Receiver {
		public void onResult(int resultCode, Bundle data);
	}
	
	public Receiver receiver;

	public GcmRegistrationReceiver(Handler handler) {
		super(handler);
	}
	
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		if(receiver != null) {
			receiver.onResult(resultCode, resultData);
		}
	}

}
