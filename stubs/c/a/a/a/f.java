// Stand-in for Fabric, under the short name TwitterFragment calls (Fabric is not served here): it
// keeps the kits the app starts with.
package c.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class f {
	static List<Object> kits;

	/** Fabric.with(context, kits). */
	public static void a(Context context, Object... kits) {
		f.kits = Arrays.asList(kits);
	}
}
