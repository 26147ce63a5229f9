/*
 * Builds a crash report for an exception the app caught itself, stores it as a row in the
 * crash-details table and hands it to Constants.uploadError, then deletes the row once the upload
 * result is "Error Saved". reportException gathers app, device, memory, log, settings and thread
 * data into one JSON object keyed by a random five-character report id. It inserts that JSON with
 * the id, then passes a fresh instance carrying the same id as the callback. That instance's
 * endVolleyCallback removes the row, so any other result leaves the row in the table.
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

/**
 * Instances play two roles: the one that calls reportException, and the per-upload callback
 * created inside it.
 */
public class CaughtExceptionHandler implements Constants.volleyCallbacks{
    private static String errorResult="";
    SQLiteDatabase sqlDB;
    Context context;
    /**
     * Ids are drawn uniformly from these 36 characters, giving 36^5 = 60,466,176 possible
     * five-character ids.
     */
    static final String REPORT_ID_CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * One Random is shared by every instance, so ids from the reporter and any callback come from
     * the same sequence.
     */
    static Random rnd = new Random();
    /**
     * Static, so it holds whichever endVolleyCallback result was written last, across all
     * instances.
     */
    private static String result;
    public CaughtExceptionHandler(Context context, SQLiteDatabase sqlDB) {
        this.sqlDB = sqlDB;
        this.context=context;
    }

    @Override
    public void startVolleyCallback() {

    }

    @Override
    public void endVolleyCallback(String result) {
        CaughtExceptionHandler.result=result;
        // Only the exact string "Error Saved" counts as confirmation; any other result keeps the
        // stored row.
        if(result.equals("Error Saved")){
            // Each upload has a callback of its own, so this reportID is the confirmed report's.
            sqlDB.execSQL("delete from "+ Constants.ERR_TBL_CRASHDETAILS+" where reportID='"+reportID+"'");
        }
    }

    // Five-character alphanumeric report id
    String randomString()
    {
        StringBuilder sb = new StringBuilder( 5 );
        for( int i = 0; i < 5; i++ )
            sb.append( REPORT_ID_CHARACTERS.charAt( rnd.nextInt(REPORT_ID_CHARACTERS.length()) ) );
        return sb.toString();
    }
    /**
     * Set by reportException on the reporting instance and copied onto the callback instance
     * before upload; on a callback it is null until that copy.
     */
    String reportID;
    public String reportException(Thread thread, Throwable ex) {
        String result = "";
        // Stored in a field so that endVolleyCallback can delete the matching row once the server
        // confirms; the upload below hands that callback a handler of its own holding this id.
        reportID=randomString();
        try {
            JSONObject data=new JSONObject();
            UserData userData = new UserData();

            // Kept when getMessage() returns null, because calling replace on null throws into the
            // catch below; real messages have single quotes removed.
            String error="Unknown Error";
            try {
                error=ex.getMessage().replace("'", "");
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
            data.put("TOTAL_MEM_SIZE", Long.toString(MemoryInfoCollection
                    .getTotalInternalMemorySize()));
            data.put("AVAILABLE_MEM_SIZE", Long.toString(MemoryInfoCollection
                    .getAvailableInternalMemorySize()));
            // The stack trace, logcat and event log are URL-encoded as UTF-8 before they go into
            // the JSON.
            data.put("STACK_TRACE", URLEncoder.encode(StackTraceCollection.collectStackTrace(ex),"UTF-8"));
            data.put("DISPLAY", DisplayMetricsCollection.collectDisplays(context));
            data.put("USER_APP_START_DATE", userData.getInstallationData());
            // Locale.US keeps the digits ASCII whatever the device locale; the time uses the
            // device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = new Date();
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
            // The row is written before the upload starts, with the JSON and id passed as bound
            // parameters.
            String query = "insert into " + Constants.ERR_TBL_CRASHDETAILS + " (data_d, reportID) values(?, ?)";
            sqlDB.execSQL(query, new Object[] { data.toString(), reportID });
            // The result arrives later in the callback's endVolleyCallback, not in this method.
            CaughtExceptionHandler callback = new CaughtExceptionHandler(context, sqlDB);
            callback.reportID = reportID;
            // The upload receives the same JSON string that was just stored.
            Constants.uploadError(data.toString(),callback);
            // "success" means only that the report was stored and handed to the upload, not that
            // it was accepted.
            result="success";
        } catch (JSONException e) {
            // Any failure while building, storing or handing off gives "failed"; a row inserted
            // before a later failure stays in the table.
            result="failed";
            e.printStackTrace();
        } catch (Exception e) {
            result="failed";
            e.printStackTrace();
        }
        return result;
    }
}
