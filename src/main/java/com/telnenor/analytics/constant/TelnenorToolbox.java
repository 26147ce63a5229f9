package com.telnenor.analytics.constant;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.Settings;

/**
 * Device and app details for UserData.
 */
public class TelnenorToolbox {

	public static String getDeviceID(Context context) {
		// The value can differ between apps on one device and changes after a factory reset.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/** The first Google account's name, or an empty string when the device holds none. */
	public static String getEmail() {
		// Reads Constants.CONTEXT rather than a parameter, so start must run first.
		Account[] accounts = AccountManager.get(Constants.CONTEXT).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : "";
	}

	public static String getApplicationFilePath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
}
