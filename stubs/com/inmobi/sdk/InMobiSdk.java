/*
 * Stand-in for the InMobi SDK, which is not served here: it takes the account id and location
 * that the app hands it and contacts no ad service.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

public class InMobiSdk {

	public static void init(Context context, String id) {
	}

	public static void setLocation(Location where) {
	}
}
