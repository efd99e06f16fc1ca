package com.wellaren.datetime;

import android.util.Log;

/**
 * Logs caught errors under one tag, so a failure that the app survives is still seen.
 */
public final class ErrorLogger {
	public static final String TAG = "ErrorLogger";

	public static void log(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
	}
}
