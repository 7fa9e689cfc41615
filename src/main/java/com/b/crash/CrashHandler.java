/*
 * Installs itself as the process-wide uncaught-exception handler when constructed. For each
 * uncaught throwable it builds a report and starts a sender for it, then hands the throwable to
 * the handler that was installed before it.
 */
package com.b.crash;

import android.util.Log;

import com.dormeria.report.Report;
import com.dormeria.report.ReportBuilder;
import com.dormeria.core.ReportConfig;
import com.dormeria.core.ReportSender;
import com.dormeria.types.ErrorType;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	private Thread.UncaughtExceptionHandler nextHandler = null;

	public CrashHandler() {
		// Captured before the replacement below, otherwise the earlier handler would no longer be
		// reachable.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {

			Report report = ReportBuilder.build(throwable, "", ErrorType.Unhandle, ReportConfig.current);
			
			ReportSender sender = new ReportSender(report);
			sender.start();

			if (nextHandler != null) {
				nextHandler.uncaughtException(thread, throwable);
			}

		} catch (Throwable e) {
			Log.e("UrQA", e.getMessage());
		} finally {
			// Runs even when building or sending the report throws, so the earlier handler still
			// receives the crash.
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
