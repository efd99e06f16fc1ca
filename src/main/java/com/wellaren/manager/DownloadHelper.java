package com.wellaren.manager;

import com.wellaren.http.DownloadResponse;

import java.net.HttpURLConnection;

/**
 * Tracks the connection of the download running on the current thread, so the thread can release
 * it once the body has been read.
 */
public final class DownloadHelper {
	private static final ThreadLocal<HttpURLConnection> CONNECTION = new ThreadLocal<HttpURLConnection>();

	static void hold(HttpURLConnection connection) {
		release();
		CONNECTION.set(connection);
	}

	/**
	 * True for a 2xx answer that has a body.
	 */
	public static boolean isSuccess(DownloadResponse response) {
		return response != null && response.statusCode >= 200 && response.statusCode < 300 && response.content != null;
	}

	/**
	 * Disconnects this thread's last download; safe to call more than once.
	 */
	public static void release() {
		HttpURLConnection connection = CONNECTION.get();
		if (connection != null) {
			CONNECTION.remove();
			connection.disconnect();
		}
	}
}
