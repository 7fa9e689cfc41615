package com.b.b;

import android.content.Context;

import com.b.crash.CrashHandler;
import com.dormeria.core.ReportConfig;

/**
 * Stand-in for the crash reporting library's entry point, which is not served: it keeps the
 * settings and installs the project's CrashHandler.
 */
public class CrashReporter {
	public static void start(Context context, String apiKey) {
		ReportConfig.current = new ReportConfig(context, apiKey);
		new CrashHandler();
	}
}
