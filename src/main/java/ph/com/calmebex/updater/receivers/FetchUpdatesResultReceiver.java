package ph.com.calmebex.updater.receivers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

public class FetchUpdatesResultReceiver extends ResultReceiver {

    /**
     * The cast selects the Parcel overload of the superclass constructor.
     */
    protected FetchUpdatesResultReceiver() {
        super((Parcel) null);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

    }

}
