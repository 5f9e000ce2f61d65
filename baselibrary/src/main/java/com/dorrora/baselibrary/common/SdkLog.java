/*
 * Wraps android.util.Log so that every level writes only while debugEnabled is true, which
 * GameConfig.init sets.
 */
package com.dorrora.baselibrary.common;

import android.util.Log;

import com.dorrora.baselibrary.YWWLApi;

public class SdkLog {

	/**
	 * The prefix is built when the class loads, so the first use of any SdkLog member calls
	 * YWWLApi.getInstance().
	 */
	private static final String tagPrefix = "xgfenfa_sdk_" + YWWLApi.getInstance().sdkVerision() + " ";

	public static boolean debugEnabled = false;

	public static void verbose(String tag, String msg) {
		if (debugEnabled) {
			Log.v(tagPrefix + tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (debugEnabled) {
			Log.i(tagPrefix + tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tagPrefix + tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (debugEnabled) {
			Log.w(tagPrefix + tag, msg);
		}
	}
	
	public static void error(String tag, String msg) {
		if (debugEnabled) {
			Log.e(tagPrefix + tag, msg);
		}
	}
}
