/*
 * Splash activity that vets its launching intent, shows the splash layout and, when a database
 * file is missing, runs backgroundLoad behind a spinner that cannot be cancelled. A second thread
 * waits at least two seconds, then waits for that task if it was started, and finally passes an
 * intent for MainClient to SecureMethod.secureAccess and finishes. copyallDB joins 17 raw resource
 * pieces into one output file, then records a preference flag and uploads the preferences.
 * checkPreviousDB deletes files left by earlier versions and copies only when its target file is
 * absent.
 */
package com.ixtetra.freebabynames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

@SuppressLint("SdCardPath")
public class SplashLoadingScreen  extends Activity
 {
	/**
	 * Directory prefix; every file path in this class is formed by concatenating a name onto it.
	 */
	private static String DB_PATH = SecureStrings.getString(2075);

	private static final String DB_NAME = "FreeIxtetraBabyNames-2.0.db"; 
	
	private static final String DB_NAME_ONE = "FreeIxtetraBabyNames.db"; 
	
	private static final String DB_NAME_VERSION = "FreeIxtetraBabyNames-3.0.db"; 

	/**
	 * Built in onCreate before the task can run; backgroundLoad shows it in onPreExecute and
	 * dismisses it in onPostExecute.
	 */
	private ProgressDialog _progressDialog;

	/**
	 * raw is a folder under res folder which contains the database split
	 * into pieces. Concatenates the pieces into a single database file.
	 * 
	 * @throws IOException
	 */

	private void copyallDB() throws IOException {

		
		// The array order is the byte order of the output, so moving an entry yields a different
		// file even with the same pieces.
		int[] dbPieces = new int[17];

		dbPieces[0] = R.raw.encryptg;
		dbPieces[1] = R.raw.encryptz;
		dbPieces[2] = R.raw.encrypta;
		dbPieces[3] = R.raw.encryptf;
		dbPieces[4] = R.raw.encryptl;
		dbPieces[5] = R.raw.encryptb;
		dbPieces[6] = R.raw.encryptc;
		dbPieces[7] = R.raw.encrypte;
		dbPieces[8] = R.raw.encrypt;
		dbPieces[9] = R.raw.encryptd;
		dbPieces[10] = R.raw.encrypti;
		dbPieces[11] = R.raw.encryptj;
		dbPieces[12] = R.raw.encryptm;
		dbPieces[13] = R.raw.encrypth;
		dbPieces[14] = R.raw.encryptk;
		dbPieces[15] = R.raw.encryptn;
		dbPieces[16] = R.raw.encrypto;
		
		String outFileName = DB_PATH + SecureStrings.getString(2082);
		// FileOutputStream truncates any existing file at this path, so each call rebuilds the
		// file from nothing.
		OutputStream output = new FileOutputStream(outFileName);

		for (int c = 0; c < dbPieces.length; c++) {
			
			
			// Resources come back from SecureMethod.secureAccess and are cast before each piece is
			// opened.
			InputStream myInput = ((Resources) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2083), SecureStrings.getString(2084), SecureStrings.getString(2085))).openRawResource( dbPieces[c]);
			byte[] encryptData = new byte[1024];

			int length;
			// read returns -1 at the end of a piece, ending the loop; each chunk is written at its
			// true length, so a last chunk shorter than 1024 bytes adds no padding.
			while ((length = myInput.read(encryptData)) > 0) {

				output.write(encryptData, 0, length);
			}
			myInput.close();
		}

		// Close the streams

	
		
		output.flush();
		// The output is closed only after all 17 pieces are written, and the flag below is set
		// only after that.
		output.close();
		
		// getPreferences is this activity's own private file; commit writes synchronously, so the
		// flag is stored before the upload call.
		SharedPreferences sharedPref = this.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(SecureStrings.getString(2086), SecureStrings.getString(2087));
		editor.commit();
		
		TelnenorAnalytics.uploadPreferences();
		

	}
	

	
	/**
	 * Does nothing when the path does not exist; the boolean from delete is not checked.
	 */
	public static void deleteFiles(String DbPath) {
		
		File fileName = new File(DbPath);

		if (fileName.exists()) {
			fileName.delete();
		}

	}
	
	/**
	 * Example with bytes 1536 and si false: unit 1024, exp is floor(ln 1536 / ln 1024) = 1, so
	 * character 0 of the prefix string is used and 1536/1024 = 1.5 is formatted. Counts below the
	 * unit, negative ones included, return early with just a suffix.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
	    int unit = si ? 1000 : 1024;
	    if (bytes < unit) return bytes + SecureStrings.getString(2088);
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (si ? SecureStrings.getString(2089) : SecureStrings.getString(2092)).charAt(exp-1) + (si ? SecureStrings.getString(2090) : SecureStrings.getString(2093));
	    return String.format(SecureStrings.getString(2091), bytes / Math.pow(unit, exp), pre);
	}

	Context mContext;
	
	/**
	 * A null from the preference lookup means the entry is absent, so an entry is written; any
	 * stored value instead sets isRooted. finish() does not return from onCreate, which keeps
	 * running after this method.
	 */
	private void verifySecureProcess() {
		
		SharedPreferences pref = getSharedPreferences(SecureStrings.getString(2076), 0);
		String processRoot = pref.getString(SecureStrings.getString(2077), null);
		boolean isRooted = false;
		
		if (processRoot == null) {
		
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(SecureStrings.getString(2078), SecureStrings.getString(2079));
			
			editor.commit();
		}
		else {
			isRooted = true;
		}
		
		
		if ((getIntent().getPackage() != null) && (isRooted)){	
			finish();
		}
		// Finish when the launching intent is incomplete
		if ((getIntent().getAction() == null) || (getIntent().getCategories() == null) 
				|| (getIntent().getComponent() == null) || (getIntent().getFlags()==0)){ 		
			finish();
		}
	}
	
	public void checkPreviousDB() {
		
		// The first two checks delete a file only when the file they test exists.
		File checkPreviousOneDb = new File(DB_PATH + SecureStrings.getString(2094));

		if (checkPreviousOneDb.exists()) {
			
			deleteFiles(DB_PATH + SecureStrings.getString(2095));	
		}

		File checkPreviousVersionDb = new File(DB_PATH + SecureStrings.getString(2096));

		if (checkPreviousVersionDb.exists()) {
			
			deleteFiles(DB_PATH + SecureStrings.getString(2097));	
		}
		
		
		File checkPreviousDb = new File(DB_PATH + SecureStrings.getString(2098));

		if (!checkPreviousDb.exists()) {
						
			try {
				copyallDB();
					
				
				
			} catch (IOException e) {
				
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				// A part-written copy is removed, so the next launch copies again.
				deleteFiles(DB_PATH + SecureStrings.getString(2082));
							
				e.printStackTrace();
			}
		}
		else {
			// Reached when the target file already exists; a preference entry is recorded instead
			// of copying.
			SharedPreferences sharedPref = this.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(SecureStrings.getString(2099), SecureStrings.getString(2100));
			editor.commit();
			
			TelnenorAnalytics.uploadPreferences();
		}
		
		
	}
	

	

    @Override
    public void onCreate(Bundle savedInstanceState) {    
    	// Runs before super.onCreate, so the intent checks happen before any window setup.
    	verifySecureProcess();
        
    	// Window features must be requested before setContentView, which follows further down.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    	                       WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
    	super.onCreate(savedInstanceState);
    	
    	CheckSum.verifyChecksum(this);
    	
    		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

    		setContentView(R.layout.splash_screen);
    		
    		TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(2101));
    		
    		
        	_progressDialog = new ProgressDialog(this);
    		_progressDialog.setIcon(R.drawable.ic_launcher_icons);
        	_progressDialog.setTitle(SecureStrings.getString(2106));
        	_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	// Not cancellable, so the user cannot dismiss it while the task runs.
        	_progressDialog.setCancelable(false);
        	
        	mContext = this;
        	
        	File file = new File(DB_PATH + SecureStrings.getString(2111));
        	final backgroundLoad load = new backgroundLoad();
        	// The task is executed only when this file is missing; otherwise it stays PENDING,
        	// which the thread below checks.
        	if (!file.exists()) {	
        			 load.execute( new Void[]{});
        			 
        	}
        	
    		
            Thread background = new Thread() {
                public void run() {
                	
                    try {
                    	// Two seconds is the least time the splash stays up, even when no copy is
                    	// needed.
                    	sleep(2*1000);
                    	// The main screen needs the database, so a copy under way is waited for.
                    	if (load.getStatus() != AsyncTask.Status.PENDING) {
                    		load.get();
                    	}
                    } catch (InterruptedException | ExecutionException e) {
                    	
                    	e.printStackTrace();
                    }     
                    finally {
                    
    						// Inside finally, so the hand-off and finish happen even after an
    						// interrupt or a failed task.
    						Intent i = new Intent(SplashLoadingScreen.this, MainClient.class);
    						SecureMethod.secureAccess(SecureMethod.getValues(SplashLoadingScreen.this, i), SecureStrings.getString(1117), SecureStrings.getString(1118), SecureStrings.getString(1119));
    						
    						finish();
                         }      
                }
            };
            
            background.start();    
    }
    
    /**
     * onPreExecute and onPostExecute run on the UI thread and touch the dialog; doInBackground
     * makes one SecureMethod.secureAccess call off that thread.
     */
    public class backgroundLoad extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... arg0) {
		
			SecureMethod.secureAccess(SecureMethod.getValues(SplashLoadingScreen.this), SecureStrings.getString(698), SecureStrings.getString(699), SecureStrings.getString(700));
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			
			_progressDialog.dismiss();    
			     
		}

		@Override
		protected void onPreExecute() {
			_progressDialog.show();
		
		}
    	
    }
    
}
