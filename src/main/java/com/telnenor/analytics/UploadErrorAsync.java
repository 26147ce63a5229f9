/*
 * Sends crash reports stored in the database on a background thread, deletes their rows, and then
 * re-sends saved events on the main thread. The caller passes a cursor whose column 0 holds a
 * report's JSON text and column 1 its id; the task reads it to the end and closes it. Each send
 * sets a static status string that is logged, and an optional callback runs once the rows are
 * deleted.
 */
package com.telnenor.analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telnenor.analytics.constant.Constants;
import com.telnenor.analytics.database.TelnenorAppDbHelper;
import com.telnenor.analytics.events.TelnenorEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadErrorAsync extends AsyncTask<Cursor, Void, Void> {

    /**
     * Static, so every task and every uploadError call share it; it holds whichever status was
     * written last.
     */
    private static String errorResult = "";
    Cursor cursor;
    SQLiteDatabase db;
    boolean isOldlogs = false;
    /**
     * Ids are gathered during the read so the rows are deleted only after the cursor is closed.
     */
    ArrayList<String> reportsids;
    /**
     * Built when the task is created, so Constants.CONTEXT must already be set by
     * TelnenorAnalytics.initialise.
     */
    TelnenorAppDbHelper databaseHelper = new TelnenorAppDbHelper(Constants.CONTEXT.getApplicationContext());
    IUploadErrorAsync stateCallback;

    UploadErrorAsync(boolean isOld) {
        isOldlogs = isOld;
        reportsids = new ArrayList<>();
    }

    /**
     * Gets a helper from ORMLite's OpenHelperManager only when the field is null.
     */
    private TelnenorAppDbHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(Constants.CONTEXT, TelnenorAppDbHelper.class);

        }
        return databaseHelper;
    }

    /**
     * Queues one report and returns errorResult as it stands when the method returns.
     */
    public static String uploadError(String LogData) {
        try {
            // Text that is not valid JSON throws here and is reported as a failed send.
            final JSONObject jsonbody = new JSONObject(LogData);

            JsonObjectRequest errorReq = new JsonObjectRequest(
                    Request.Method.POST, Constants.ERROR_URL, jsonbody,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject object) {
                            try {
                                if (object != null) {
                                    // 200 means saved, 600 asks for registration, and any other
                                    // code counts as a failure.
                                    if (object.getInt("CODE") == 200) {
                                        errorResult = "Error Saved";
                                    } else if (object.getInt("CODE") == 600) {

                                        errorResult = "Please register your App";
                                    } else {
                                        errorResult = "Error sent failed";
                                    }

                                    Constants.showLog(errorResult);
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
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(Constants.debugHeader, String.valueOf(TelnenorAnalytics.enableSandBox));

                    return params;

                }

            };

            Constants.skipTimeOut(errorReq);
            Constants.addToRequestQueue(errorReq, null);

        } catch (Exception ex) {
            ex.printStackTrace();
            errorResult = "Error sent failed";
            Constants.showLog(errorResult);
        }

        return errorResult;
    }

    @Override
    protected Void doInBackground(Cursor... cursors) {

        // Only the first cursor passed to execute is read.
        cursor = cursors[0];
        // On an empty cursor moveToFirst leaves it past the last row, so the loop is skipped and
        // nothing is deleted.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            /*
             * Send each logged report to the server; the rows are deleted
             * afterwards irrespective of the upload result.
             */
            reportsids.add(cursor.getString(1));
            System.out.println(cursor.getString(1));

            uploadError(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();

        db = databaseHelper.getWritableDatabase();
        // delete the sent reports from table
        for (String reportId : reportsids) {
            // The id is bound as a parameter; a repeated id simply matches no row the second time.
            db.execSQL("delete from " + Constants.ERR_TBL_CRASHDETAILS
                    + " where reportID=?", new Object[]{reportId});
        }
        // Runs on the background thread, before onPostExecute.
        if (stateCallback != null) {
            stateCallback.onComplete();
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // After the crash rows are handled, each stored event is sent again with restoring
            // set; any exception ends the loop.
            for (TelnenorEvents events : getHelper().getLAFEventsDao().queryForAll()) {
                events.setRestoring(true); // Send missed events
                events.upLoadEvents();
            }

        } catch (Exception exception) {
        }
        // The helper is closed after the events are read.
        databaseHelper.close();
    }

    /**
     * Must be set before execute for doInBackground to see it.
     */
    public void setUploadCallback(IUploadErrorAsync callback) {
        this.stateCallback = callback;

    }

    /**
     * Told once the sent reports have been deleted.
     */
    protected interface IUploadErrorAsync {
        void onComplete();
    }
}
