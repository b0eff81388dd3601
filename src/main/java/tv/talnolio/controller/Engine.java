/*
 * Keeps one process-wide Engine that builds the analytics object and every manager from a single
 * Context on first request, then hands them out through public fields. Callers reach a manager by
 * asking for the instance and reading its field, so all of them share the same objects for the
 * life of the process.
 */
package tv.talnolio.controller;

import android.content.Context;

import com.selvarex.analytics.main.Analyzer;

import tv.talnolio.R;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.ApiEndpointManager;
import tv.talnolio.manager.ApigeeManager;
import tv.talnolio.manager.BrightcoveApiManager;
import tv.talnolio.manager.VcmEndpointManager;
import tv.talnolio.manager.WebEndpointManager;
import tv.talnolio.volley.VolleyHelper;

/**
 * The bridge between the manager classes and the
 * controller classes that need them. This engine
 * is like the main control panel for the rest of
 * the application.
 */
public class Engine {

    private static final String TAG = Engine.class.getSimpleName();

    /**
     * Holds whichever context came with the first getInstance call; contexts passed on later calls
     * are never stored.
     */
    private Context context;

    private static Engine instance;

    public Analyzer analyzer;

    public WebEndpointManager webEndpointManager;
    public ApiEndpointManager apiEndpointManager;
    public VcmEndpointManager vcmEndpointManager;
    public AccountManager accountManager;
    public VolleyHelper volleyHelper;
    public ApigeeManager apigeeManager;
	public BrightcoveApiManager brightcoveApiManager;

    /**
     * Reads the analytics key and enabled flag from resources before building the managers;
     * volleyHelper comes from its own getInstance rather than a new object.
     */
    private Engine(Context context) {
        this.context = context;

        // Analytics Manager
        String analyticsKey = this.context.getResources().getString(R.string.KEY_ANALYTICS);
        boolean analyticsEnabled = this.context.getResources().getBoolean(R.bool.FLAG_ANALYTICS_ENABLED);
        this.analyzer = new Analyzer(this.context, analyticsKey, analyticsEnabled);

        this.webEndpointManager = new WebEndpointManager(this.context);
        this.apiEndpointManager = new ApiEndpointManager(this.context);
        this.vcmEndpointManager = new VcmEndpointManager(this.context);
        this.accountManager = new AccountManager(this.context);
        this.volleyHelper = VolleyHelper.getInstance(this.context);

        this.apigeeManager = new ApigeeManager(this.context);
		this.brightcoveApiManager = new BrightcoveApiManager(this.context);
    }

    /**
     * Creates the instance only while the static field is null, so the context argument matters on
     * the first call alone and later callers get the existing Engine whatever context they pass.
     */
    public static Engine getInstance(Context context) {
        if (instance == null) {
            instance = new Engine(context);
        }
        return instance;
    }
}
