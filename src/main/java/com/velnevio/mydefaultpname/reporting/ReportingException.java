package com.velnevio.mydefaultpname.reporting;

/**
 * A fault to report.
 */
public class ReportingException extends Exception {

	public ReportingException(String message) {
		super(message);
	}
}
