package com.dormeria.report;

import android.util.Log;

import com.dormeria.core.ReportConfig;
import com.dormeria.types.ErrorType;

/**
 * Stand-in for the crash report builder of the crash reporting library, which is not served.
 */
public class ReportBuilder {
	public static Report build(Throwable throwable, String tag, ErrorType errorType, ReportConfig config) {
		Report report = new Report();
		report.type = throwable.getClass().getName();
		report.message = throwable.getMessage();
		report.stackTrace = Log.getStackTraceString(throwable);
		report.tag = tag;
		report.errorType = errorType;
		report.apiKey = config == null ? null : config.apiKey;
		return report;
	}
}
