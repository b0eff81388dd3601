package ph.com.calmebex.updater.receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class FetchUpdatesResultReceiver extends ResultReceiver {

    /**
     * A null Handler makes results arrive on the sending thread.
     */
    protected FetchUpdatesResultReceiver() {
        super((Handler) null);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

    }

}
