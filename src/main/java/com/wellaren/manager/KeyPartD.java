package com.wellaren.manager;

/**
 * One part of the metadata key. The real part is not shipped with this source.
 */
final class KeyPartD {
	static String keyPart = "YOUR_KEY_PART_D";
}
