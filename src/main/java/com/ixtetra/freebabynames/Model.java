package com.ixtetra.freebabynames;

/**
 * Row item of PollArrayAdaptor: a name and whether its checkbox is checked.
 */
public class Model {

	private String name;
	/**
	 * Starts unchecked, as a boolean field defaults to false.
	 */
	private boolean checked;

	public Model(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
