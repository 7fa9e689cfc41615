package com.dormeria.types;

/**
 * Stand-in for the crash reporting library's error kinds, which are not served.
 */
public enum ErrorType {
	Unhandle
}
