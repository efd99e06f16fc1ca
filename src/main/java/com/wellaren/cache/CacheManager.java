package com.wellaren.cache;

/**
 * Holds the app's in-memory cache.
 */
public final class CacheManager {
	public final Cache cache = new Cache();
}
