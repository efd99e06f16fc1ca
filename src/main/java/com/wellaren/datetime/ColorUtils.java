package com.wellaren.datetime;

import android.graphics.Color;

public final class ColorUtils {

	/**
	 * White for a dark background, black for a light one, by the background's perceived
	 * brightness (ITU-R BT.601 weights).
	 */
	public static int getContrastColor(int color) {
		double brightness = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000.0;
		return brightness >= 128 ? Color.BLACK : Color.WHITE;
	}
}
