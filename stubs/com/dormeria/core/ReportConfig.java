package com.dormeria.core;

import android.content.Context;

/**
 * Stand-in for the crash reporting settings, which are not served: the app's context and API key.
 */
public class ReportConfig {
	public static ReportConfig current;

	public final Context context;
	public final String apiKey;

	public ReportConfig(Context context, String apiKey) {
		this.context = context;
		this.apiKey = apiKey;
	}
}
