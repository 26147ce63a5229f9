package com.ixtetra.freebabynames;

import android.content.Context;

/**
 * Holds the app title and package name. The rating dialog method has an empty body.
 */
public class IxtetraAppRater {
	private static final String APP_TITLE = "Million baby names";
	private static final String APP_PNAME = "com.ixtetra.freebabynames";

	public static void showRateDialog(Context context) {
	}
}
