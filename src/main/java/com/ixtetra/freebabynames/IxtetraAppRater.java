package com.ixtetra.freebabynames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app title and package name, and shows the rating dialog.
 */
public class IxtetraAppRater {
	private static final String APP_TITLE = "Million baby names";
	private static final String APP_PNAME = "com.ixtetra.freebabynames";

	/**
	 * Both buttons write to the default shared preferences, where the screens read the launch
	 * count and the rated flag.
	 */
	public static void showRateDialog(Context context) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		new AlertDialog.Builder(context)
				.setTitle(APP_TITLE)
				.setIcon(R.drawable.ic_launcher_icons)
				.setPositiveButton(R.string.rate_now, new RateNowListener(context, editor))
				.setNegativeButton(R.string.no_thanks, new DismissRatingListener(editor))
				.show();
	}
}
