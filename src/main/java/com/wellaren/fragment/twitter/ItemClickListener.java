package com.wellaren.fragment.twitter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Opens the tapped tweet. Position 0 is the spacer header, so a tweet's adapter position is one
 * less.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final TwitterFragment fragment;

	ItemClickListener(TwitterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 1 || fragment.adapter == null) {
			return;
		}
		Tweet tweet = fragment.adapter.getItem(position - 1);
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/" + tweet.screenName + "/status/" + tweet.id)));
	}
}
