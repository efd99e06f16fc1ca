package com.wellaren.http;

/**
 * A GET of url. The validators, when set, make the server answer 304 for an unchanged resource.
 */
public final class DownloadRequest {
	public String url;
	public String ifNoneMatch;
	public String ifModifiedSince;
}
