package com.galdalia.xiyou.utils;

import android.util.Log;

import com.galdalia.xiyou.uc.BuildConfig;

/**
 * Log switch: messages reach the Android log only in a debug build, or when the caller asks for
 * an error to be shown.
 */
public class LogS {
	public static void e(String tag, String msg, boolean show) {
		// show lets an error through in release builds; debug messages never get through there.
		if (show || BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
