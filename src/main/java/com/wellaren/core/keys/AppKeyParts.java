package com.wellaren.core.keys;

/**
 * The app's part of the metadata key. The real part is not shipped with this source.
 */
public final class AppKeyParts {
	public static String keyPart = "YOUR_APP_KEY_PART";
}
