package com.wellaren.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of values that expire after the duration they were put with.
 */
public final class Cache {
	private final Map<String, Entry> entries = new HashMap<String, Entry>();

	private static final class Entry {
		final Object value;
		final long duration;
		final boolean sliding;
		long expires;

		Entry(Object value, long duration, boolean sliding) {
			this.value = value;
			this.duration = duration;
			this.sliding = sliding;
			this.expires = System.currentTimeMillis() + duration;
		}
	}

	/**
	 * Keeps value under key for duration ms. An existing live value is replaced only when
	 * overwrite is set; a sliding entry's time starts again at each get.
	 */
	public synchronized void put(String key, Object value, long duration, boolean overwrite, boolean sliding) {
		if (!overwrite && get(key) != null) {
			return;
		}
		entries.put(key, new Entry(value, duration, sliding));
	}

	/**
	 * The value under key, or null when there is none or it has expired.
	 */
	public synchronized Object get(String key) {
		Entry entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		long now = System.currentTimeMillis();
		if (now >= entry.expires) {
			entries.remove(key);
			return null;
		}
		if (entry.sliding) {
			entry.expires = now + entry.duration;
		}
		return entry.value;
	}

	public synchronized void remove(String key) {
		entries.remove(key);
	}
}
