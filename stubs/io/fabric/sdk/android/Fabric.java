// Stand-in for Fabric (Fabric is not served here): it keeps the kits the app starts with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
	static List<Object> kits;

	public static void with(Context context, Object... kits) {
		Fabric.kits = Arrays.asList(kits);
	}
}
