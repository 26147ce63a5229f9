package com.telnenor.analytics.constant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.telnenor.analytics.TelnenorAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's shared settings and its one Volley request queue.
 */
public class Constants {

	/** Set by TelnenorAnalytics.start; the request queue and the database are made from it. */
	public static Context CONTEXT;

	public static final String ERR_TBL_CRASHDETAILS = "CrashDetails";
	public static final String PREF_VALIDATED = "validated";
	/**
	 * The name of the request header that carries TelnenorAnalytics.enableSandBox as "true" or
	 * "false".
	 */
	public static final String debugHeader = "Sandbox";

	/** The analytics server: the system property telnenor.server, or this machine. */
	public static final String SERVER_URL = System.getProperty("telnenor.server",
			"http://localhost:8765");
	/**
	 * Each endpoint is fixed when the class loads, so telnenor.server must be set before Constants
	 * is first used.
	 */
	public static final String REG_URL = SERVER_URL + "/api/register";
	public static final String EVENT_URL = SERVER_URL + "/api/event";
	public static final String PREFERENCE_URL = SERVER_URL + "/api/preference";
	public static final String ERROR_URL = SERVER_URL + "/api/error";
	public static final String UPLOAD_URL = SERVER_URL + "/api/upload";

	/**
	 * Thirty seconds. With zero retries in skipTimeOut, a request makes one attempt that may last
	 * this long.
	 */
	private static final int TIMEOUT_MS = 30000;
	private static RequestQueue requestQueue;
	private static Context queueContext;

	/** Told when an error report is sent and what the server answered. */
	public interface volleyCallbacks {
		void startVolleyCallback();

		void endVolleyCallback(String result);
	}

	/**
	 * Tells only whether a network is connected now, not whether the server can be reached.
	 */
	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showLog(String message) {
		if (TelnenorAnalytics.isDebug) {
			Log.d(TelnenorAnalytics.TAG, message);
		}
	}

	/** Gives the request a long timeout and no retries, so a report is not posted twice. */
	public static void skipTimeOut(Request<?> request) {
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	/** The queue of the current CONTEXT: a new start with another context gets a new queue. */
	private static synchronized RequestQueue getRequestQueue() {
		// Compared by identity: a different Context object, even for the same app, stops the old
		// queue and builds another. CONTEXT must be set first, or getApplicationContext throws
		// NullPointerException.
		if (requestQueue == null || queueContext != CONTEXT) {
			if (requestQueue != null) {
				requestQueue.stop();
			}
			queueContext = CONTEXT;
			// The application context keeps the queue from holding on to an activity.
			requestQueue = Volley.newRequestQueue(CONTEXT.getApplicationContext());
		}
		return requestQueue;
	}

	public static <T> void addToRequestQueue(Request<T> request, String tag) {
		// Requests can be cancelled together by tag; a null tag falls back to the library's TAG.
		request.setTag(tag == null ? TelnenorAnalytics.TAG : tag);
		getRequestQueue().add(request);
	}

	/**
	 * Posts a crash report to ERROR_URL and hands the callbacks the same result text that
	 * UploadErrorAsync.uploadError gives for the answer's CODE.
	 */
	public static void uploadError(String json, final volleyCallbacks callbacks) {
		// Called before the request is built. Every shown path then ends in endVolleyCallback,
		// unparsable json included.
		callbacks.startVolleyCallback();
		try {
			JsonObjectRequest errorReq = new JsonObjectRequest(
					Request.Method.POST, ERROR_URL, new JSONObject(json),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject object) {
							String result;
							// optInt gives 0 when CODE is missing or not a number, which falls to
							// the failure text.
							int code = object.optInt("CODE");
							if (code == 200) {
								result = "Error Saved";
							} else if (code == 600) {
								result = "Please register your App";
							} else {
								result = "Error sent failed";
							}
							showLog(result);
							callbacks.endVolleyCallback(result);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// A network failure, a timeout or an HTTP error status gives the
							// callbacks the same text as an unknown CODE.
							error.printStackTrace();
							callbacks.endVolleyCallback("Error sent failed");
						}
					}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put(debugHeader, String.valueOf(TelnenorAnalytics.enableSandBox));
					return params;
				}
			};
			skipTimeOut(errorReq);
			addToRequestQueue(errorReq, null);
		} catch (JSONException e) {
			e.printStackTrace();
			callbacks.endVolleyCallback("Error sent failed");
		}
	}
}
