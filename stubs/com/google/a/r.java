// Stand-in for Gson's GsonBuilder under the short name AdManager calls; hands on to real Gson.
package com.google.a;

import com.google.gson.GsonBuilder;

public final class r {
	/** The date format. */
	public String b;

	/** Creates the Gson. */
	public k a() {
		GsonBuilder builder = new GsonBuilder();
		if (b != null) {
			builder.setDateFormat(b);
		}
		return new k(builder.create());
	}
}
