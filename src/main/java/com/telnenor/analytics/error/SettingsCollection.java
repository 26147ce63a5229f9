/*
 * Lists settings by reflection. Each public static String constant of Settings.System or
 * Settings.Secure is taken as a setting name and looked up through the content resolver, and only
 * settings with a value are written.
 */
package com.telnenor.analytics.error;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The values of the device's system and secure settings, one "NAME=value" line each. */
public class SettingsCollection {

	public static String collectSystemSettings(Context context) {
		return collect(context.getContentResolver(), Settings.System.class);
	}

	public static String collectSecureSettings(Context context) {
		return collect(context.getContentResolver(), Settings.Secure.class);
	}

	private static String collect(ContentResolver resolver, Class<?> settings) {
		StringBuilder result = new StringBuilder();
		for (Field key : settings.getFields()) {
			// Skips instance fields, constants that are not Strings, and constants marked
			// @Deprecated, so only current key names are queried.
			if (!Modifier.isStatic(key.getModifiers()) || key.getType() != String.class
					|| key.isAnnotationPresent(Deprecated.class)) {
				continue;
			}
			try {
				// The class passed in picks which getString runs. key.get(null) reads the static
				// constant, whose value is the setting's name.
				String value = settings == Settings.System.class
						? Settings.System.getString(resolver, (String) key.get(null))
						: Settings.Secure.getString(resolver, (String) key.get(null));
				// A setting with no value writes no line at all, not "NAME=null".
				if (value != null) {
					result.append(key.getName()).append('=').append(value).append('\n');
				}
			} catch (Exception e) {
				// a setting this app may not read is left out
			}
		}
		return result.toString();
	}
}
