/*
 * Shows each Model as a row with a label and a checkbox, reusing row views through a holder stored
 * in each row's tag. Each checkbox carries its current Model as its own tag, and ticking it writes
 * the new state back to that Model. That keeps checks correct while rows are recycled during
 * scrolling.
 */
package com.ixtetra.freebabynames;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtetra.utility.ArrayDataHolder;
import com.velteria.security.SecureStrings;

import java.util.List;

public class PollArrayAdaptor extends ArrayAdapter<Model> {

	/**
	 * getView tags rows with an ArrayDataHolder rather than with this class.
	 */
	static class ViewHolder {
		protected TextView text;
		protected CheckBox checkbox;
	}

	private LayoutInflater inflater = null;

	public PollArrayAdaptor(Activity context, List<Model> models) {
		super(context, R.layout.rowbuttonlayout, models);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Model element = getItem(position);
		CheckBox checkBox = null;
		TextView text = null;
		// A new row is inflated once and gets a holder and one click listener. A recycled row
		// takes its two views back from the holder instead.
		if (null == convertView) {
			convertView = ((LayoutInflater) SecureField.getSecureField(this, SecureStrings.getString(1063), SecureStrings.getString(1064))).inflate(R.layout.rowbuttonlayout, null);
			text = (TextView) convertView.findViewById(R.id.label);
			checkBox = (CheckBox) convertView.findViewById(R.id.check);
			ArrayDataHolder dataHolder = new ArrayDataHolder(text, checkBox);
			convertView.setTag(dataHolder);
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					// The Model is read from the tag at click time, so the listener follows
					// whichever item the recycled row currently shows.
					Model element = (Model) cb.getTag();
					element.setChecked(cb.isChecked());
				}
			});
		} else {
			ArrayDataHolder dataHolder = (ArrayDataHolder) convertView.getTag();
			checkBox = (CheckBox) SecureMethod.secureAccess(SecureMethod.getValues(dataHolder), SecureStrings.getString(1071), SecureStrings.getString(1072), SecureStrings.getString(1073));
			text = (TextView) SecureMethod.secureAccess(SecureMethod.getValues(dataHolder), SecureStrings.getString(1074), SecureStrings.getString(1075), SecureStrings.getString(1076));
		}
		// The tag is set on every call, for new and recycled rows alike, because the click
		// listener depends on it to reach the current item.
		checkBox.setTag(element);
		checkBox.setChecked((Boolean) SecureMethod.secureAccess(SecureMethod.getValues(element), SecureStrings.getString(1065), SecureStrings.getString(1066), SecureStrings.getString(1067)));
		text.setText((String) SecureMethod.secureAccess(SecureMethod.getValues(element), SecureStrings.getString(1068), SecureStrings.getString(1069), SecureStrings.getString(1070)));

		return convertView;
	}
}
