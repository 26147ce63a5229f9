/*
 * Handles the rating dialog's positive button: using the Context it gets from SecureField, it
 * starts an activity for an Intent whose action and URI come from SecureStrings. It then puts true
 * under a preference key and commits, uploads preferences to analytics, dismisses the dialog and
 * logs an event named after this class.
 */
package com.ixtetra.freebabynames;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

final class RateNowListener implements DialogInterface.OnClickListener {
	// These fields are read reflectively by name through SecureField.
	final Context val$mContext;
	final SharedPreferences.Editor val$editor;

	/**
	 * The editor is the one IxtetraAppRater creates and also gives to DismissRatingListener, so
	 * both buttons write through the same edits.
	 */
	RateNowListener(Context context, SharedPreferences.Editor editor) {
		this.val$mContext = context;
		this.val$editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Context) SecureField.getSecureField(this,
				SecureStrings.getString(1199),
				SecureStrings.getString(1200)))
				.startActivity(new Intent(
						SecureStrings.getString(1201),
						Uri.parse(SecureStrings.getString(1202))));
		((SharedPreferences.Editor) SecureField.getSecureField(this,
				SecureStrings.getString(1203),
				SecureStrings.getString(1204)))
				.putBoolean(SecureStrings.getString(1205), true);
		((SharedPreferences.Editor) SecureField.getSecureField(this,
				SecureStrings.getString(1206),
				SecureStrings.getString(1207))).commit();
		TelnenorAnalytics.uploadPreferences();
		dialog.dismiss();
		TelnenorAnalytics.uploadEvent(getClass().getName(),
				SecureStrings.getString(1208));
	}
}
