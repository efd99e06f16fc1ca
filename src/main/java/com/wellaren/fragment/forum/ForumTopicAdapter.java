package com.wellaren.fragment.forum;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.wellaren.model.forum.ForumTopic;

/**
 * The topic list's rows, each showing its topic's title.
 */
final class ForumTopicAdapter extends ArrayAdapter<ForumTopic> {

	ForumTopicAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}
}
