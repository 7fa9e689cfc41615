package com.dormeria.core;

import android.util.Log;

import com.dormeria.report.Report;

/**
 * Stand-in for the crash report sender, which is not served: the report server can't be had, so
 * the report goes to the log under the tag "ReportSender".
 */
public class ReportSender extends Thread {
	private final Report report;

	public ReportSender(Report report) {
		this.report = report;
	}

	@Override
	public void run() {
		Log.e("ReportSender", report.toString());
	}
}
