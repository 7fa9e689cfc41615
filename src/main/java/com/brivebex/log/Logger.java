/*
 * Each logging method takes a tag and a message and does nothing, so calls routed here produce no
 * output.
 */
package com.brivebex.log;

public class Logger {
	
	public Logger(){}
	
	public static void verbose(String tag, String message){
	}
	
	public static void debug(String tag, String message){
	}
	
	public static void error(String tag, String message){
	}
	
	public static void warn(String tag, String message){
	}
}
