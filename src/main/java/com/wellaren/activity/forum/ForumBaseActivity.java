package com.wellaren.activity.forum;

import android.os.Bundle;
import android.view.View;

import com.wellaren.R;
import com.wellaren.activity.BaseActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ApiManager;

/**
 * Base of the forum screens: the module they were started for (ARG_MODULE_ID), its credentials
 * key, and the progress indicator their tasks show.
 */
public abstract class ForumBaseActivity extends BaseActivity {
	ApplicationContext appContext;
	long moduleId;
	String forumKey;

	protected void onCreate(Bundle savedInstanceState, int layout) {
		appContext = (ApplicationContext) getApplicationContext();
		appContext.themeManager.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(layout);
		moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
		forumKey = ApiManager.forumKey(moduleId);
	}

	void showProgress() {
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		findViewById(R.id.progress).setVisibility(View.GONE);
	}
}
