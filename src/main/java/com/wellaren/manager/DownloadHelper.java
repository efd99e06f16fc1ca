package com.wellaren.manager;

import com.wellaren.http.DownloadResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * The MD5 of the bytes in hex: a downloaded stream's hash, and a cached file's name.
	 */
	public static String md5(byte[] bytes) throws NoSuchAlgorithmException {
		return new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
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
