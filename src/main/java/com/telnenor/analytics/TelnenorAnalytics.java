/*
 * Static entry point that starts the analytics library and sends device, event, preference and
 * crash data to a server. start stores the context, opens the preferences file and database, fills
 * the shared UserData fields, installs a default uncaught-exception handler that flushes stored
 * crash reports, and then registers the device. All state is static and shared, so start must run
 * before reportException, uploadEvent or uploadPreferences, which read _context, db,
 * Constants.CONTEXT or UserData. Each network call builds a JSON body, sends the sandbox flag as a
 * header and logs a result string through Constants.showLog.
 */
package com.telnenor.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telnenor.analytics.constant.Constants;
import com.telnenor.analytics.constant.TelnenorToolbox;
import com.telnenor.analytics.constant.SecuredPrivate;
import com.telnenor.analytics.database.TelnenorAppDbHelper;
import com.telnenor.analytics.error.SharePreferenceCollection;
import com.telnenor.analytics.events.TelnenorEvents;
import com.telnenor.analytics.userdata.UserData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnenorAnalytics {

	/**
	 * Set by initialise and used by the reporting and network paths; it is null until start runs.
	 */
	private static Context _context;
	/**
	 * Writable database opened in initialise; it is passed to both exception handlers and queried
	 * for stored crash rows.
	 */
	private static SQLiteDatabase db;
	private static TelnenorAppDbHelper dbHelper;
	private static SharedPreferences sprefs;
	static RequestQueue mRequestQueue;
	/**
	 * Sent as the value of Constants.debugHeader on every request, as the text "true" or "false".
	 */
	public static boolean enableSandBox = true;
	public static boolean isDebug = false;
	/**
	 * Sent as "Store" in the registration body, and registerUser runs inside start, so setMarket
	 * has to be called before start to take effect.
	 */
	private static String market = "";

	public static final String TAG = TelnenorAnalytics.class.getSimpleName();

	/**
	 * Holds the outcome of the last registration check: "User registered", "NOTALLOWED",
	 * "NOTACTIVATED" or "ALLOWED"; it stays empty until one is known.
	 */
	public static String checkUserResult = "";
	private static String eventResult = "";
	private static String preferenceResult = "";

	/**Protected Method*************************************************************/
	protected static void checkforpendingerrorlogs() {
		// Counts the stored crash rows first, so the upload task is created only when there is at
		// least one row to send.
		Cursor query1 = db.rawQuery("select count(*) from "
				+ Constants.ERR_TBL_CRASHDETAILS, null);
		query1.moveToFirst();
		int count = query1.getInt(0);
		query1.close();
		if (count != 0) {

			// The cursor stays open here; UploadErrorAsync reads column 0 as the report data and
			// column 1 as the report id, then closes it.
			Cursor query = db.rawQuery(
					"select data_d, reportID from "
							+ Constants.ERR_TBL_CRASHDETAILS, null);

			// true marks these as reports left over from earlier sessions.
			UploadErrorAsync uploadErrorAsync = new UploadErrorAsync(true);
			uploadErrorAsync.execute(query);

		}
	}
    
	/**
	 * Initialize Exception handler
	 */
	private static void createExceptionHandler() {

		// The previous default handler is captured and handed to ExceptionHandler so it can chain
		// to it.
		Thread.UncaughtExceptionHandler currentHandler = Thread
				.getDefaultUncaughtExceptionHandler();

			// Register the ExceptionHandler
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					_context, currentHandler, db));

		// Runs after the new handler is registered, so crash rows written in earlier sessions are
		// sent during this start.
		checkforpendingerrorlogs();

	}

	private static String getMarket() {
		return market;
	}
	
	/**
	 * Initialising Library
	 * @param context context of your app
	 */
	private static void initialise(Context context) {
		_context = context;
		// UploadErrorAsync and SharePreferenceCollection read Constants.CONTEXT, so it must be set
		// before either runs.
		Constants.CONTEXT = _context;
		
		// The "registered" flag in this file decides between the install and update events and
		// gives the offline result in registerUser.
		sprefs = _context.getSharedPreferences("com.velteria", Context.MODE_PRIVATE);
		sprefs.edit().putBoolean(Constants.PREF_VALIDATED, true);
		
		dbHelper = new TelnenorAppDbHelper(_context.getApplicationContext());
		// db must be open before createExceptionHandler, which passes it on and queries it.
		db = dbHelper.getWritableDatabase();

		// Fills UserData, which registerUser then reads to build its request body.
		setUserData();
	}

	private static void registerUser() {
		final JSONObject jsonbody = new JSONObject();

		// With no connection no request is made; the result comes from the stored "registered"
		// flag and the current blockUser value.
		if (Constants.isConnectingToInternet(_context)) {
			try {
				jsonbody.put("AppKey", UserData.AppKey);
				jsonbody.put("DeviceID", UserData.DeviceID);
				// ExpiryDate holds the time setUserData ran, formatted as yyyy-MM-dd HH:mm:ss in
				// the US locale.
				jsonbody.put("ExDate",
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
								.format(UserData.ExpiryDate));
				jsonbody.put("Check", Boolean.getBoolean(UserData.Check));
				jsonbody.put("Note", UserData.Note);
				jsonbody.put("Type", UserData.Type);
				jsonbody.put("Country", UserData.Country);
				jsonbody.put("AppVersion", UserData.AppVersion);
				jsonbody.put("Brand", UserData.Brand);
				jsonbody.put("Model", UserData.model);
                jsonbody.put("Store", TelnenorAnalytics.getMarket());
				jsonbody.put("AppRevision", UserData.AppRevision);
				jsonbody.put("InstallDate", UserData.InstallationData);
				jsonbody.put("Email", UserData.Email);
				// Fallback for a null installer package; setUserData sets this field to the app's
				// own package name.
				if (UserData.InstallerPackage == null) {
					UserData.InstallerPackage = "test";
				}
				jsonbody.put("installerPackage", UserData.InstallerPackage);
				jsonbody.put("OSVersion", Build.VERSION.RELEASE);
				jsonbody.put("MessagingID", UserData.GCM_ID);
				jsonbody.put("Platform", "Android");
				jsonbody.put("Preferences", SharePreferenceCollection.collect(Constants.CONTEXT));

				JsonObjectRequest registerReq = new JsonObjectRequest(
						Request.Method.POST, Constants.REG_URL, jsonbody,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject object) {
								try {
									// Code 200 clears blockUser and sends one event, chosen by
									// whether an earlier response had already set the "registered"
									// flag.
									if (object.getInt("CODE") == 200) {
										UserData.blockUser = false;
										
										TelnenorEvents event = new TelnenorEvents();
										// A true flag means the device had already reached the
										// server, so this success is reported as an update with
										// restoring set; otherwise it is reported as a first
										// install.
										if(sprefs.getBoolean("registered", false)) {
											// updated
											event.setTitle("Software Update");
											event.setDescription("User Updated");
											event.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
											event.setRestoring(true);
											event.upLoadEvents();
										} else {
											// installed
											event.setTitle("Software Installed");
											event.setDescription("This User has Installed this software for the first time.");
											event.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
											event.setRestoring(false);
											event.upLoadEvents();
										}
										// The flag is written after the event is chosen, so the
										// next start reports an update.
										sprefs.edit().putBoolean("registered", true).apply();
										checkUserResult = "User registered";
									} else if (object
											.getInt("CODE") == 600) {
										// Codes 600, 660 and 661 block the user and still set the
										// registered flag; 662 does the same but gives
										// NOTACTIVATED.
										UserData.blockUser = true;
										sprefs.edit().putBoolean("registered", true).apply();
										checkUserResult = "NOTALLOWED";
									} else if (object
											.getInt("CODE") == 660) {
										UserData.blockUser = true;
										sprefs.edit().putBoolean("registered", true).apply();
										checkUserResult = "NOTALLOWED";
									} else if (object
											.getInt("CODE") == 661) {
										UserData.blockUser = true;
										sprefs.edit().putBoolean("registered", true).apply();
										checkUserResult = "NOTALLOWED";
									} else if (object.getInt("CODE") == 662) {
										UserData.blockUser = true;
										sprefs.edit().putBoolean("registered", true).apply();
										checkUserResult = "NOTACTIVATED";
									} else if (object.getInt("CODE") == 601) {
										// 601 blocks without setting the flag, so a later offline
										// start gives NOTACTIVATED unless an earlier response had
										// set it.
										UserData.blockUser = true;
										checkUserResult = "NOTALLOWED";
									} else {
										// Any other code blocks the user as not activated and
										// leaves the flag unchanged.
										UserData.blockUser = true;
										checkUserResult = "NOTACTIVATED";
									}

									Constants
											.showLog(checkUserResult);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								error.printStackTrace();
							}
						}) {
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						final Map<String, String> params = new HashMap<String, String>();
						params.put(Constants.debugHeader, String.valueOf(TelnenorAnalytics.enableSandBox));
						return params;
					}
				};

				Constants.skipTimeOut(registerReq);
				Constants.addToRequestQueue(registerReq, null);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			try {
				// Example: a registered device that is not blocked gives "ALLOWED"; a device never
				// registered gives "NOTACTIVATED" whatever blockUser holds.
				if(sprefs.getBoolean("registered", false)) {
					if(UserData.blockUser) {
						checkUserResult = "NOTALLOWED";
					} else {
						checkUserResult = "ALLOWED";
					}
				} else {
					checkUserResult = "NOTACTIVATED";
				}
				Constants.showLog(checkUserResult);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
}

	/**
	 * Creates an Report from caught exception
	 * @param e exception
	 * @param thread Class name in which exception is occurred
	 */
	public static void reportException(Exception e, Thread thread) {
		// Builds a report for an exception the app caught itself, using _context and db, so start
		// must have run first.
		new CaughtExceptionHandler(_context, db).reportException(thread, e);
	}

	public static void setMarket(String market) {
		TelnenorAnalytics.market = market;
	}

	private static void setUserData() {
		PackageInfo pinfo;
		try {
			// AndroidID and DeviceID get the same value; registration sends DeviceID while
			// uploadEvent sends AndroidID.
			UserData.AppKey = SecuredPrivate.getAppKey();
			UserData.AndroidID = TelnenorToolbox.getDeviceID(_context);
			UserData.DeviceID = TelnenorToolbox.getDeviceID(_context);
			pinfo = _context.getPackageManager().getPackageInfo(
					_context.getPackageName(), 0);
			UserData.AppRevision = pinfo.versionCode;
			UserData.AppVersion = pinfo.versionName;
			// The regex matches a literal single quote, so quotes are removed from the brand,
			// model and manufacturer names.
			UserData.Brand = Build.BRAND.replaceAll("\\'", "");
			UserData.model = Build.MODEL.replaceAll("\\'", "");
			UserData.Email = TelnenorToolbox.getEmail();

			// Reads the package info a second time for the same package to format its first
			// install time as yyyy-MM-dd HH:mm:ss.
			UserData.InstallationData = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.US).format(_context
					.getPackageManager()
					.getPackageInfo(pinfo.packageName, 0).firstInstallTime);
			UserData.InstallerPackage = _context.getPackageName();
			UserData.PackageName = pinfo.packageName;
			UserData.FilePath = TelnenorToolbox.getApplicationFilePath(_context);

			UserData.DeviceName = Build.MANUFACTURER.replaceAll("\\'", "");

			// Three-letter ISO country code of the current configuration's locale.
			UserData.Country = _context.getResources().getConfiguration().locale
					.getISO3Country();
			UserData.ExpiryDate = new Date();

			UserData.BuildNumber = Build.VERSION.RELEASE;

			// Set session timespan
			UserData.session_timespan = "00:05:00";

			// Saving comes last so the stored record holds every value set above.
			UserData userData = new UserData(_context);
			userData.SaveToDatabase(_context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Start Method to set user data
	 * @param context context of your app
	 */
	public static void start(Context context) {
		// Order matters: initialise opens db and fills UserData, the exception handler needs db,
		// and registration reads UserData.
		initialise(context);
		createExceptionHandler();
		registerUser();
	}

	/**
	 * to upload your events*
	 * @param title title of event
	 * @param desc description of event
	 */
	public static void uploadEvent(String title, String desc) {

		// The event is built before the connectivity check; with no connection it is neither sent
		// nor stored here, and eventResult keeps its old value.
		final TelnenorEvents event = new TelnenorEvents();
		event.setTitle(title);
		event.setDescription(desc);
		event.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date()));
		if (Constants.isConnectingToInternet(_context)) {
			try {
				final JSONObject jsonbody = new JSONObject();
				jsonbody.put("AppKey", UserData.AppKey);
				// Events identify the device by AndroidID and send AppRevision, the version code,
				// as "AppVersion", whereas registration sends the version name.
				jsonbody.put("DeviceId", UserData.AndroidID);
				jsonbody.put("Event", event.getEvent());
				jsonbody.put("EDate", event.getDate());
				jsonbody.put("Details", event.getDetails());
				jsonbody.put("AppVersion", UserData.AppRevision);

				JsonObjectRequest eventReq = new JsonObjectRequest(
						Request.Method.POST, Constants.EVENT_URL, jsonbody,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject object) {

								try {
									int code = object.getInt("CODE");
									// 200 means added, 600 asks for registration, and any other
									// code counts as a failure.
									if (code == 200) {
										eventResult = "Event Added";
									} else if (code == 600) {
										eventResult = "Please register your App";
									} else {
										eventResult = "Event add failed";
									}

									Constants.showLog(eventResult);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								error.printStackTrace();
							}
						}) {
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						params.put(Constants.debugHeader, String.valueOf(TelnenorAnalytics.enableSandBox));
						return params;
					}
				};

				Constants.skipTimeOut(eventReq);
				Constants.addToRequestQueue(eventReq, null);

			} catch (Exception ex) {
				// Any exception while building or queueing the request is logged as a failed
				// event.
				eventResult = "Event add failed";
				Constants.showLog(eventResult);
				ex.printStackTrace();
			}
		}

	}

    /**
     * To upload the Store Preference*
     */
    public static void uploadPreferences() {
        // Unlike uploadEvent there is no connectivity check; the request is handed to the queue
        // whatever the network state.
        try {
            final JSONObject jsonbody = new JSONObject();

            // Reads Constants.CONTEXT, so initialise must have run first.
            jsonbody.put("Preferences", SharePreferenceCollection.collect(Constants.CONTEXT));
            jsonbody.put("Email", UserData.Email);
            jsonbody.put("AppKey", UserData.AppKey);
            jsonbody.put("DeviceID", UserData.DeviceID);

            JsonObjectRequest preferenceReq = new JsonObjectRequest(
                    Request.Method.POST, Constants.PREFERENCE_URL, jsonbody,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject object) {

                            try {
                               // A null response leaves preferenceResult unchanged and logs
                               // nothing.
                               if(object != null) {
                                   int code = object.getInt("CODE");
                                   if(code == 200) {
                                       preferenceResult = "Preference saved";
                                   } else if(code == 600) {
                                       preferenceResult = "Please register your App";
                                   } else {
                                       preferenceResult = "Preference save failed";
                                   }

                                   Constants.showLog(preferenceResult);
                               }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getHeaders()
                        throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(Constants.debugHeader, String.valueOf(TelnenorAnalytics.enableSandBox));
                    return params;
                }
            };

            Constants.skipTimeOut(preferenceReq);
            Constants.addToRequestQueue(preferenceReq, null);

        } catch (Exception ex) {
            ex.printStackTrace();
            preferenceResult = "Preference save failed";
            Constants.showLog(preferenceResult);
        }
    }
}
