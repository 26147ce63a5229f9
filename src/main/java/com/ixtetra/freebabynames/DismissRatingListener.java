/*
 * Handles the rating dialog's negative button: through the editor it gets from SecureField it puts
 * the int 2 under a key from SecureStrings and commits. It then uploads preferences to analytics,
 * dismisses the dialog and reports an event named after this class.
 */
package com.ixtetra.freebabynames;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

final class DismissRatingListener implements DialogInterface.OnClickListener {
	// Read reflectively by name through SecureField.
	final SharedPreferences.Editor val$editor;

	DismissRatingListener(SharedPreferences.Editor editor) {
		this.val$editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		((SharedPreferences.Editor) SecureField.getSecureField(this,
				SecureStrings.getString(274),
				SecureStrings.getString(275))).putInt(
				SecureStrings.getString(276), 2);
		((SharedPreferences.Editor) SecureField.getSecureField(this,
				SecureStrings.getString(277),
				SecureStrings.getString(278))).commit();

		TelnenorAnalytics.uploadPreferences();

		dialog.dismiss();

		TelnenorAnalytics.uploadEvent(getClass().getName(),
				SecureStrings.getString(279));
	}
}
