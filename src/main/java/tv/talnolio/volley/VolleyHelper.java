/*
 * Holds one process-wide Volley request queue, backed by an OkHttp transport, together with an
 * image loader that caches bitmaps in an LRU cache. Callers get the shared instance and submit
 * requests through it.
 */
package tv.talnolio.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.squareup.okhttp.OkHttpClient;

import tv.talnolio.image.BitmapLruCache;
import tv.talnolio.volley.httpstack.OkHttpStack;

public class VolleyHelper {

	private RequestQueue requestQueue;
	public BitmapLruCache imageCache;
	public ImageLoader imageLoader;
	
	private static VolleyHelper instance = null;
	
	/**
	 * Private constructor that initializes and starts the RequestQueue.
	 * The RequestQueue is initialized with OkHttpStack.
	 */
	private VolleyHelper(Context context){
		OkHttpClient client = new OkHttpClient();
		this.requestQueue = Volley.newRequestQueue(context, new OkHttpStack(client));
		
		this.imageCache = new BitmapLruCache();
		// The image loader fetches through the same queue, so image and API requests share its
		// dispatchers.
		this.imageLoader = new ImageLoader(requestQueue, imageCache);
		this.requestQueue.start();
	}
	
	/**
	 * Only the first call's context builds the queue; later calls return the same instance and
	 * ignore their argument.
	 */
	public static VolleyHelper getInstance(Context context){
		if(null == instance){
			instance = new VolleyHelper(context);
		}
		return instance;
	}
	
	/**
	 * Adds a request to the queue and returns it.
	 */
	public final Request<?> addRequest(Request<?> req){
		this.requestQueue.add(req);
		return req;
	}
}
