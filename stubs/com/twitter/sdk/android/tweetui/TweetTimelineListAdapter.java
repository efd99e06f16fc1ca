// Stand-in for Twitter Kit's TweetTimelineListAdapter: a list adapter showing each tweet's text and
// author, reloaded from its timeline on request.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public final class TweetTimelineListAdapter extends BaseAdapter {
	private final Context context;
	private final Timeline timeline;
	private List<Tweet> tweets;

	public TweetTimelineListAdapter(Context context, Timeline timeline) {
		this.context = context;
		this.timeline = timeline;
		this.tweets = timeline.tweets();
	}

	/** Reloads the timeline. */
	public void refresh() {
		tweets = timeline.tweets();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tweets.size();
	}

	@Override
	public Tweet getItem(int position) {
		return tweets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return tweets.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).text);
		((TextView) view.findViewById(android.R.id.text2)).setText("@" + getItem(position).screenName);
		return view;
	}
}
