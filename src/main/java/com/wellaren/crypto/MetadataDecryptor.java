package com.wellaren.crypto;

/**
 * Decryptor of the bundled metadata. The bundled file is encrypted and this source carries no
 * decoder for it, so decrypt always refuses; the app then runs on the metadata it was handed.
 */
public final class MetadataDecryptor {
	private final String key;

	public MetadataDecryptor(String key) {
		this.key = key;
	}

	public String decrypt(String encrypted) {
		throw new UnsupportedOperationException("The bundled metadata is encrypted and this build has no decoder for it ("
				+ encrypted.length() + " characters, key of " + key.length() + ")");
	}
}
