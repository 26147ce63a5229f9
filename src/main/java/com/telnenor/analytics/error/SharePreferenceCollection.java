/*
 * Dumps preferences as text. The default file is written under the name "default", then each file
 * named in UserData.SharedPreferenceKeys under its own name.
 */
package com.telnenor.analytics.error;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telnenor.analytics.userdata.UserData;

import java.util.Map;

/**
 * The app's default shared preferences and the preference files that
 * UserData.SharedPreferenceKeys names, one "file.key=value" line each.
 */
public class SharePreferenceCollection {

	public static String collect(Context context) {
		StringBuilder result = new StringBuilder();
		append(result, "default", PreferenceManager.getDefaultSharedPreferences(context));
		// When the array is null, only the default file is written.
		if (UserData.SharedPreferenceKeys != null) {
			for (String name : UserData.SharedPreferenceKeys) {
				append(result, name, context.getSharedPreferences(name, Context.MODE_PRIVATE));
			}
		}
		return result.toString();
	}

	private static void append(StringBuilder result, String name, SharedPreferences prefs) {
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			// Values are written through their toString. For example, the int 5 stored as
			// "launches" in the file "names" gives "names.launches=5".
			result.append(name).append('.').append(entry.getKey()).append('=')
					.append(entry.getValue()).append('\n');
		}
	}
}
