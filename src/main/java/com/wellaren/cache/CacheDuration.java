package com.wellaren.cache;

/**
 * How long the cache keeps a value.
 */
public enum CacheDuration {
	ONE_MONTH(30L * 24 * 60 * 60 * 1000);

	public final long duration;

	CacheDuration(long duration) {
		this.duration = duration;
	}
}
