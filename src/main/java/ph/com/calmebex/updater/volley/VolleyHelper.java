package ph.com.calmebex.updater.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The updater's own request queue, one per process.
 */
public class VolleyHelper {

    private static VolleyHelper instance = null;

    public RequestQueue requestQueue;

    /**
     * The last request added by the updater.
     */
    public Request currentRequest;

    private VolleyHelper(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * The first call creates the queue; later calls return the same instance.
     */
    public static VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }
}
