/*
 * Integer constants for the cache root that FileCache2.setStorageType selects.
 */
package com.wellaren.manager;

public final class StorageLocation {
	public static final int LOCATION_EXTERNAL = 1;
	public static final int LOCATION_INTERNAL = 2;
	private static final int[] VALUES = { LOCATION_EXTERNAL, LOCATION_INTERNAL };

	protected StorageLocation() {
	}
}
