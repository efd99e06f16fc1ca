// Stand-in for Gson's Gson under the short name AdManager calls; hands on to real Gson.
package com.google.a;

import com.google.gson.Gson;

public final class k {
	private final Gson gson;

	k(Gson gson) {
		this.gson = gson;
	}

	/** fromJson. */
	public <T> T a(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
