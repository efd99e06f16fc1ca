/*
 * Shows the player layout under the app theme, then hands the intent's feed item id to the shared
 * audio player controller, logging any exception from it instead of letting it escape onCreate.
 */
package com.wellaren.activity;

import android.os.Bundle;

import com.wellaren.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.datetime.ErrorLogger;

/**
 * The audio player screen: plays the enclosure of the feed item ARG_FEED_ITEM_ID.
 */
public class PlayerActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ApplicationContext appContext = (ApplicationContext) getApplicationContext();
		// The theme has to be set before super.onCreate so that the activity's views are inflated
		// with it.
		appContext.themeManager.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		try {
			appContext.player.open(this, getIntent().getLongExtra("ARG_FEED_ITEM_ID", -1));
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
}
