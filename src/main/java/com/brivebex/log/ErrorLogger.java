package com.brivebex.log;

import android.util.Log;

/**
 * Errors go to the log at error level with their stack trace, unlike Logger, which is silent.
 */
public class ErrorLogger {

	public static void logError(String tag, Exception e) {
		log(tag, e);
	}

	public static void logException(String tag, Exception e) {
		log(tag, e);
	}

	public static void log(String tag, Throwable t) {
		Log.e(tag, String.valueOf(t.getMessage()), t);
	}
}
