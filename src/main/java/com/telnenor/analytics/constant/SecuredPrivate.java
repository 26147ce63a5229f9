package com.telnenor.analytics.constant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's analytics key, declared once as the meta-data APP_KEY_NAME of the app's manifest.
 */
public class SecuredPrivate {

	public static final String APP_KEY_NAME = "com.telnenor.analytics.AppKey";

	/** The declared key, or null when the app declares none. */
	public static String getAppKey() {
		try {
			// Needs Constants.CONTEXT, set by TelnenorAnalytics.start; before that this throws
			// NullPointerException.
			ApplicationInfo info = Constants.CONTEXT.getPackageManager().getApplicationInfo(
					Constants.CONTEXT.getPackageName(), PackageManager.GET_META_DATA);
			// getString also gives null when the value is declared as something other than a
			// string.
			return info.metaData == null ? null : info.metaData.getString(APP_KEY_NAME);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
