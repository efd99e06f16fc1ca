// Stand-in for the MaterialDrawer library's colour helper, under the short name SectionDrawerItemEx
// calls (the library is not served here).
package com.mikepenz.materialdrawer.d;

import android.content.Context;
import android.util.TypedValue;

public final class f {

	/**
	 * The explicit colour when set (non-zero), else the colour resource when set (not -1), else
	 * the theme attribute, else the default colour resource.
	 */
	public static int a(Context context, int color, int colorRes, int attr, int defaultColorRes) {
		if (color != 0) {
			return color;
		}
		if (colorRes != -1) {
			return context.getResources().getColor(colorRes);
		}
		return a(context, attr, defaultColorRes);
	}

	/**
	 * The theme attribute's colour, or the default colour resource when the theme has none.
	 */
	public static int a(Context context, int attr, int defaultColorRes) {
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(attr, value, true)
				&& value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
			return value.data;
		}
		return context.getResources().getColor(defaultColorRes);
	}
}
