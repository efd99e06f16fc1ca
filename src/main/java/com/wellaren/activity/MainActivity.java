package com.wellaren.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.wellaren.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.fragment.twitter.TwitterFragment;

/**
 * The launcher: the app's main screen under the themed action bar. Started with ModuleId, it shows
 * that module; a Twitter module's timeline is shown by TwitterFragment.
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

		Module module = appContext.moduleManager.getModule(getIntent().getLongExtra("ModuleId", -1));
		if (savedInstanceState == null && module != null && "Twitter".equals(module.getType())) {
			TwitterFragment fragment = new TwitterFragment();
			Bundle args = new Bundle();
			args.putLong("ModuleId", module.getModuleId());
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
		}
	}
}
