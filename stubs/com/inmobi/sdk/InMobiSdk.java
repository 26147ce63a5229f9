/*
 * Stand-in for the InMobi SDK, which is not served here: it keeps the account id and location
 * that the app hands it. It contacts no ad service.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

public class InMobiSdk {

	private static String accountId;
	private static Location location;

	public static void init(Context context, String id) {
		accountId = id;
	}

	public static void setLocation(Location where) {
		location = where;
	}
}
