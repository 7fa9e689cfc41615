package com.dormeria.report;

import com.dormeria.types.ErrorType;

/**
 * Stand-in for a crash report of the crash reporting library, which is not served.
 */
public class Report {
	public String type;
	public String message;
	public String stackTrace;
	public String tag;
	public ErrorType errorType;
	public String apiKey;

	@Override
	public String toString() {
		return errorType + " " + type + ": " + message + " [" + tag + "] key=" + apiKey + "\n" + stackTrace;
	}
}
