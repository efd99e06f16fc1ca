package com.wellaren.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.wellaren.R;
import com.wellaren.context.ApplicationContext;

/**
 * The launcher: the app's main screen under the themed action bar.
 */
public class MainActivity extends BaseActivity {
	private ApplicationContext appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = (ApplicationContext) getApplicationContext();
		appContext.themeManager.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		applyActionBarColor(Color.parseColor(appContext.themeManager.theme.ActionBarBgColor));
	}
}
