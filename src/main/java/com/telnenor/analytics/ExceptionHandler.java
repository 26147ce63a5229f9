/*
 * Acts as an uncaught-exception handler: on a crash it builds the same JSON crash report as the
 * caught-exception path and stores it in the crash-details table under a random five-character id.
 * It then passes the exception to the handler given at construction. When
 * Constants.isConnectingToInternet reports a connection, it starts an UploadErrorAsync over the
 * crash rows and forwards the exception only from that task's onComplete. When offline, or when
 * building or storing the report throws an Exception, it forwards at once.
 */
package com.telnenor.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.telnenor.analytics.constant.Constants;
import com.telnenor.analytics.constant.SecuredPrivate;
import com.telnenor.analytics.error.DisplayMetricsCollection;
import com.telnenor.analytics.error.LogcatReader;
import com.telnenor.analytics.error.MemoryInfoCollection;
import com.telnenor.analytics.error.RunningThreadCollection;
import com.telnenor.analytics.error.SettingsCollection;
import com.telnenor.analytics.error.SharePreferenceCollection;
import com.telnenor.analytics.error.StackTraceCollection;
import com.telnenor.analytics.userdata.UserData;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Receives the exception after reporting; the offline, upload and exception paths below each
	 * end by calling it, directly or through onComplete.
	 */
	Thread.UncaughtExceptionHandler excHandler;
	SQLiteDatabase sqlDB;
	Context context;
	static final String REPORT_ID_CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Shared by all instances; each id picks 5 of 36 characters, giving 36^5 possible ids.
	 */
	static Random rnd = new Random();

	public ExceptionHandler(Context context,
			Thread.UncaughtExceptionHandler excHandler, SQLiteDatabase sqlDB) {
		this.excHandler = excHandler;
		this.sqlDB = sqlDB;
		this.context = context;
	}

	// Five-character alphanumeric report id
	String randomString() {
		StringBuilder sb = new StringBuilder(5);
		for (int i = 0; i < 5; i++)
			sb.append(REPORT_ID_CHARACTERS.charAt(rnd.nextInt(REPORT_ID_CHARACTERS.length())));
		return sb.toString();
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		// Kept local because nothing here deletes the row by id; it only tags the stored row and
		// the JSON.
		String reportID = randomString();

		try {
			JSONObject data = new JSONObject();
			UserData userData = new UserData();

			String error = "Unknown Error";
			try {
				// A null message is caught here, so the error stays "Unknown Error".
				error = ex.getMessage().replace("'", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			data.put("APPKEY", SecuredPrivate.getAppKey());
			data.put("DEVICE_ID", userData.getDeviceID());
			data.put("APP_VERSION_CODE", userData.getAppRevision());
			data.put("APP_VERSION_NAME", userData.getAppVersion());
			data.put("report_id", reportID);
			data.put("PACKAGE_NAME", userData.getPackageName());
			data.put("FILE_PATH", userData.getFilePath());
			data.put("PHONE_MODEL", userData.getModel());
			data.put("BRAND", userData.getBrand());
			data.put("PRODUCT", Build.PRODUCT);
			data.put("OSVERSION", Build.VERSION.RELEASE);
			data.put("TOTAL_MEM_SIZE",
					Long.toString(MemoryInfoCollection
							.getTotalInternalMemorySize()));
			data.put("AVAILABLE_MEM_SIZE", Long
					.toString(MemoryInfoCollection
							.getAvailableInternalMemorySize()));
			data.put("STACK_TRACE", URLEncoder
					.encode(StackTraceCollection.collectStackTrace(ex), "UTF-8"));
			data.put("DISPLAY",
					DisplayMetricsCollection.collectDisplays(context));
			data.put("USER_APP_START_DATE", userData.getInstallationData());
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.US);
			Date date = new Date();
			// Locale.US keeps the timestamp digits ASCII; the time zone is the device default.
			data.put("USER_CRASH_DATE", dateFormat.format(date));
			String logcat = LogcatReader.collectLogCat(null);
			String eventlog = LogcatReader.collectLogCat("events");
			data.put("LOGCAT", URLEncoder.encode(logcat, "UTF-8"));
			data.put("EVENTSLOG", URLEncoder.encode(eventlog, "UTF-8"));
			// An empty stack trace has no error line.
			if (ex.getStackTrace().length > 0)
			data.put("ERROR_LINE", ex.getStackTrace()[0].getClassName() + ":"
					+ ex.getStackTrace()[0].getMethodName() + ":"
					+ ex.getStackTrace()[0].getLineNumber());
			data.put("SHARED_PREFERENCES",
					SharePreferenceCollection.collect(context));
			data.put("THREAD_DETAILS", RunningThreadCollection.collect(thread));
			data.put("ERROR_MSG", error);
			data.put("SystemSettings",
					SettingsCollection.collectSystemSettings(context));
			data.put("Systemsecure",
					SettingsCollection.collectSecureSettings(context));
			String query = "insert into " + Constants.ERR_TBL_CRASHDETAILS
					+ " (data_d, reportID) values(?, ?)";
			// The report is stored before any upload, so the row exists even on the offline path.
			sqlDB.execSQL(query, new Object[] { data.toString(), reportID });
			// The callback holds back the wrapped handler until the upload task signals
			// completion.
			final UploadErrorAsync uploadError=new UploadErrorAsync(false);
			uploadError.setUploadCallback(new UploadErrorAsync.IUploadErrorAsync() {
				@Override
				public void onComplete() {
					excHandler.uncaughtException(thread, ex);
				}
			});

			// The task gets a cursor over every row of the crash table, so rows left from earlier
			// reports are included along with this one.
			if(Constants.isConnectingToInternet(context))
			uploadError.execute(sqlDB.rawQuery("select * from "
					+ Constants.ERR_TBL_CRASHDETAILS, null));
			else
				excHandler.uncaughtException(thread, ex);
		} catch (JSONException e) {
			e.printStackTrace();
			// Even when building or storing fails, the exception still goes on to the wrapped
			// handler.
			excHandler.uncaughtException(thread, ex);
		} catch (Exception e) {
			e.printStackTrace();
			excHandler.uncaughtException(thread, ex);
		}
	}

}
