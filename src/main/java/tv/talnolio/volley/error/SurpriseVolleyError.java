/*
 * A VolleyError type that carries the failed request's network response.
 */
package tv.talnolio.volley.error;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class SurpriseVolleyError extends VolleyError {
	public SurpriseVolleyError(NetworkResponse res) {
		super(res);
	}
}
