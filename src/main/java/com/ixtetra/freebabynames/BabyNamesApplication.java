/*
 * Sets up the process at startup: it relaxes the main-thread StrictMode policy where StrictMode
 * exists. It then configures the analytics library with a market value and debug and sandbox both
 * off, and starts it with the Context that SecureMethod.secureAccess returns for this application.
 */
package com.ixtetra.freebabynames;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

public class BabyNamesApplication extends Application {

	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		// StrictMode exists only from API 9, so older devices skip it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		TelnenorAnalytics.setMarket(SecureStrings.getString(486));
		TelnenorAnalytics.isDebug = false;
		TelnenorAnalytics.enableSandBox = false;

		TelnenorAnalytics.start((Context) SecureMethod
				.secureAccess(SecureMethod.getValues(this), SecureStrings
						.getString(487), SecureStrings.getString(488),
						SecureStrings.getString(489)));
	}

}
