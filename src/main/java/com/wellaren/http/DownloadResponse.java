package com.wellaren.http;

import java.io.InputStream;

/**
 * The answer to a DownloadRequest. content is the body to read, and is null when the server sent
 * none or could not be reached (statusCode 0).
 */
public final class DownloadResponse {
	public int statusCode;
	public String contentType;
	public long contentLength = -1;
	public String eTag;
	public String lastModified;
	public InputStream content;
}
