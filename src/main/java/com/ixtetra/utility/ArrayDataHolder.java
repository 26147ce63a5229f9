/*
 * Holds the TextView and CheckBox of one row: the two-argument constructor and the setters store
 * them, and the getters read them back through SecureField.getSecureField instead of the fields.
 */
package com.ixtetra.utility;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtetra.freebabynames.SecureField;
import com.velteria.security.SecureStrings;

public class ArrayDataHolder {

	/**
	 * Leaves both views null until the setters run.
	 */
	public ArrayDataHolder(){
		
	}
	
	public ArrayDataHolder(TextView tx,CheckBox cb )
	{
		this.checkBox=cb;
		this.textView=tx;
	}
	private CheckBox checkBox;
	private TextView textView;

	public CheckBox getCheckBox() {
		return (CheckBox) SecureField.getSecureField(this, SecureStrings.getString(2872), SecureStrings.getString(2873));
	}
	public TextView getTextView() {
		return (TextView) SecureField.getSecureField(this, SecureStrings.getString(2874), SecureStrings.getString(2875));
	}
	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}
	public void setTextView(TextView textView) {
		this.textView = textView;
	}
	
}
