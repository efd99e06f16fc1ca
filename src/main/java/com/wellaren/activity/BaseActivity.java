package com.wellaren.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Each applies the theme manager's theme before super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

	protected void applyActionBarColor(int color) {
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
	}
}
