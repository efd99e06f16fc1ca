/*
 * Handles a tap on the forum topic list by starting ForumReplyPostActivity with the module id and
 * the tapped topic's id and post id as extras.
 */
package com.wellaren.fragment.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellaren.activity.forum.ForumReplyPostActivity;
import com.wellaren.model.forum.ForumTopic;

/**
 * Opens the reply screen for the tapped topic.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ForumTopicFragment fragment;

	ItemClickListener(ForumTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the adapter's count belong to the footer the list adds, which has
		// no topic.
		if (position >= fragment.adapter.getCount()) {
			return; // the loading footer
		}
		ForumTopic topic = fragment.adapter.getItem(position);
		Intent intent = new Intent(fragment.getActivity(), ForumReplyPostActivity.class);
		intent.putExtra("ARG_MODULE_ID", fragment.moduleId);
		intent.putExtra("ARG_TOPIC_ID", topic.id);
		intent.putExtra("ARG_POST_ID", topic.postId);
		fragment.startActivity(intent);
	}
}
