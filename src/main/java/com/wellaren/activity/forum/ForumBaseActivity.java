package com.wellaren.activity.forum;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.wellaren.R;
import com.wellaren.activity.BaseActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ApiManager;

/**
 * Base of the forum screens: the module they were started for (ARG_MODULE_ID), its credentials
 * key, the progress indicator their tasks show, and the dialogs of the writing screens' drafts.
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

	/**
	 * Offers to restore a cached draft, if there is one.
	 */
	void offerDraft(Object draft, DialogInterface.OnClickListener restore) {
		if (draft != null) {
			new AlertDialog.Builder(this).setMessage(R.string.restore_draft).setPositiveButton(R.string.restore, restore)
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	/**
	 * On Back with typed text, offers to save it as a draft or to discard it; else goes back.
	 */
	void onBackPressed(DialogInterface.OnClickListener save, DialogInterface.OnClickListener discard, EditText... inputs) {
		for (EditText input : inputs) {
			if (input.getText().toString().trim().length() > 0) {
				new AlertDialog.Builder(this).setMessage(R.string.save_draft).setPositiveButton(R.string.save, save)
						.setNegativeButton(R.string.discard, discard).show();
				return;
			}
		}
		super.onBackPressed();
	}

	void showProgress() {
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		findViewById(R.id.progress).setVisibility(View.GONE);
	}
}
