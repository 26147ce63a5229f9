/*
 * Shows a share chooser and closes at once. onCreate sets an untitled, full-screen, portrait
 * window and logs an analytics event. It builds an Intent whose action, MIME type and two extras
 * all come from SecureStrings, wraps it with Intent.createChooser, hands the chooser and this
 * activity to SecureMethod.secureAccess, then calls finish.
 */
package com.ixtetra.freebabynames;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

public class IxtetraShareApp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is added, so it and the window flags
		// come ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		TelnenorAnalytics.uploadEvent(getClass().getName(),
				SecureStrings.getString(2762));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Show the share app intent.

		Intent shareIntent = new Intent(SecureStrings.getString(2763));
		shareIntent.setType(SecureStrings.getString(2764));
		shareIntent.putExtra(SecureStrings.getString(2765),
				SecureStrings.getString(2766));
		shareIntent.putExtra(SecureStrings.getString(2767),
				SecureStrings.getString(2768));

		SecureMethod.secureAccess(SecureMethod.getValues(this,
				Intent.createChooser(shareIntent,
						SecureStrings.getString(2769))),
				SecureStrings.getString(2770),
				SecureStrings.getString(2771),
				SecureStrings.getString(2772));

		finish();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
