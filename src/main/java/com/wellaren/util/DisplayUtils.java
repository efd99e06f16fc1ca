/*
 * Converts dp to pixels by the screen density, rounded to the nearest pixel; 8 dp at density 2.0
 * gives 16.
 */
package com.wellaren.util;

import com.wellaren.context.ApplicationContext;

public final class DisplayUtils {

	public static int dpToPx(ApplicationContext context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
