/*
 * Shows forum search results. The query titles the action bar and is saved to recent search
 * suggestions under the authority built from the package name. It is then passed with the module
 * id to a ForumTopicFragment placed in the screen's frame.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.provider.SearchRecentSuggestions;

import com.wellaren.R;
import com.wellaren.fragment.forum.ForumTopicFragment;
import com.wellaren.provider.SuggestionProvider;

/**
 * Lists the module's topics that match ARG_SEARCH_QUERY, and keeps the query as a recent
 * suggestion.
 */
public class ForumSearchActivity extends ForumBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.chat_main);
		String query = getIntent().getStringExtra("ARG_SEARCH_QUERY");
		getSupportActionBar().setTitle(query);
		new SearchRecentSuggestions(this, getPackageName() + ".suggestion.provider", SuggestionProvider.DATABASE_MODE_QUERIES)
				.saveRecentQuery(query, null);
		// Only on a fresh start: on recreation the fragment manager brings back the fragment
		// already placed, and it is kept instead of replaced with a new one.
		if (savedInstanceState == null) {
			ForumTopicFragment fragment = new ForumTopicFragment();
			Bundle args = new Bundle();
			args.putLong("ARG_MODULE_ID", moduleId);
			args.putString("ARG_SEARCH_QUERY", query);
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.chat_frame, fragment).commit();
		}
	}
}
