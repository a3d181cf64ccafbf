/*
 * Wraps one String, which may be null, set once and read back.
 */
package com.velnevio.mydefaultpname.booths.ui;

public class StringHolder {
	private String value = null;
	
	public StringHolder(String value) {
		this.value  = value;
	}

	public String getValue() {
		return value;
	}
}
