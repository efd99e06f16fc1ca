/*
 * Keeps recent search queries as suggestions, under an authority built from the app's package
 * name.
 */
package com.wellaren.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {

	@Override
	public boolean onCreate() {
		// For example, package com.example gives the authority com.example.suggestion.provider.
		setupSuggestions(getContext().getPackageName() + ".suggestion.provider", DATABASE_MODE_QUERIES);
		return super.onCreate();
	}
}
