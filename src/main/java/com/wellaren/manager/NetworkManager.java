/*
 * Reports whether an active network is connected, and performs conditional HTTP GETs. download
 * registers each connection with DownloadHelper before any I/O, so the caller that reads the body
 * later can release it on the same thread. Only 2xx answers get a body stream.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wellaren.context.ApplicationContext;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.http.DownloadRequest;
import com.wellaren.http.DownloadResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkManager {
	private final ApplicationContext context;

	public NetworkManager(ApplicationContext context) {
		this.context = context;
	}

	public NetworkState getNetworkState() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// No active network (null info) counts as disconnected.
		return info != null && info.isConnected() ? NetworkState.CONNECTED : NetworkState.DISCONNECTED;
	}

	/**
	 * Sends the GET and returns its answer with the body still to be read; the connection stays
	 * held for DownloadHelper.release. A server that cannot be reached gives statusCode 0.
	 */
	public DownloadResponse download(DownloadRequest request) {
		DownloadResponse response = new DownloadResponse();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
			DownloadHelper.hold(connection);
			// Connecting may wait 15 s and each read 30 s before an IOException.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Each validator is sent only when present, so the server can answer 304 without a
			// body.
			if (request.ifNoneMatch != null) {
				connection.setRequestProperty("If-None-Match", request.ifNoneMatch);
			}
			if (request.ifModifiedSince != null) {
				connection.setRequestProperty("If-Modified-Since", request.ifModifiedSince);
			}
			response.statusCode = connection.getResponseCode();
			// A missing Content-Type becomes an empty string; an unknown length is -1.
			response.contentType = connection.getContentType() == null ? "" : connection.getContentType();
			response.contentLength = connection.getContentLengthLong();
			response.eTag = connection.getHeaderField("ETag");
			response.lastModified = connection.getHeaderField("Last-Modified");
			if (response.statusCode >= 200 && response.statusCode < 300) {
				response.content = connection.getInputStream();
			}
		} catch (IOException ex) {
			// Failures are logged rather than thrown, and fields read before the failure keep
			// their values.
			ErrorLogger.log(ex);
		}
		return response;
	}
}
