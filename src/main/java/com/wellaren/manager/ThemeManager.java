package com.wellaren.manager;

import android.app.Activity;

import com.wellaren.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.metadata.MetadataTheme;

/**
 * The theme of the metadata, or a default one from the app's colours while the metadata holds
 * none.
 */
public final class ThemeManager {
	private final ApplicationContext context;
	public MetadataTheme theme;

	public ThemeManager(ApplicationContext context) {
		this.context = context;
		loadTheme();
	}

	public void loadTheme() {
		if (context.metadata.MetadataTheme != null) {
			theme = context.metadata.MetadataTheme;
		} else {
			theme = new MetadataTheme();
			theme.Name = "Default";
			theme.PrimaryBgColor = "LIGHT";
			theme.ActionBarBgColor = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.primary));
		}
	}

	/**
	 * Call before the activity's super.onCreate, so its window is built with the theme.
	 */
	public void applyTheme(Activity activity) {
		activity.setTheme("DARK".equals(theme.PrimaryBgColor) ? R.style.AppTheme_Dark : R.style.AppTheme);
	}
}
