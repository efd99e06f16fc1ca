/*
 * Loads one page of forum topics in the background and appends them to the fragment's adapter. It
 * uses the start offset and page size the fragment holds and updates the fragment's paging state,
 * the footer and list visibility when the page arrives.
 */
package com.wellaren.fragment.forum;

import android.view.View;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.manager.ResponseWrapper;
import com.wellaren.model.forum.ForumTopic;
import com.wellaren.task.BackgroundTask;
import com.wellaren.web.model.Record;

import java.util.List;

/**
 * Loads the next page of the module's topics, or of the search results when the fragment has a
 * query, into the list. A page shorter than pageSize is the last one, and the loading footer goes.
 */
final class LoadTask extends BackgroundTask {
	final ForumTopicFragment fragment;
	/**
	 * Captured on the UI thread before the background call, so the request and the next offset use
	 * the same value.
	 */
	private int start;

	LoadTask(ForumTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void onPreExecute() {
		// A negative nextPageStart, as SendClickListener sets with -1, means start over from the
		// first row.
		start = fragment.nextPageStart < 0 ? 0 : fragment.nextPageStart;
		fragment.showProgress();
	}

	@Override
	protected final Object doInBackground() {
		return fragment.applicationContext.forumManager.getTopics(fragment.moduleId, fragment.searchQuery, start, fragment.pageSize);
	}

	@Override
	protected final void onPostExecute(Object result) {
		@SuppressWarnings("unchecked")
		ResponseWrapper<List<Record>> response = (ResponseWrapper<List<Record>>) result;
		// Once the fragment's view is gone, the result is dropped.
		if (fragment.getView() == null) {
			return;
		}
		fragment.getView().findViewById(R.id.progress).setVisibility(View.GONE);
		if (!response.success || response.data == null) {
			Toast.makeText(fragment.getActivity(), R.string.standard_error_message, Toast.LENGTH_LONG).show();
			return;
		}
		if (fragment.adapter == null) {
			fragment.adapter = new ForumTopicAdapter(fragment.getActivity());
		}
		// The first page clears the end flag and restores the footer that a previous last page
		// removed.
		if (start == 0) {
			fragment.endReached = false;
			if (fragment.listView.getFooterViewsCount() == 0 && fragment.footerView != null) {
				fragment.listView.addFooterView(fragment.footerView);
			}
		}
		for (Record record : response.data) {
			fragment.adapter.add(new ForumTopic(record.id, record.postId, record.title, record.author));
		}
		// For example, start 20 with 15 rows and pageSize 20 gives a next start of 35 and sets
		// endReached.
		fragment.nextPageStart = start + response.data.size();
		if (response.data.size() < fragment.pageSize) {
			fragment.endReached = true;
			fragment.listView.removeFooterView(fragment.footerView);
		}
		// The adapter is attached once and later pages only add rows to it.
		if (fragment.listView.getAdapter() == null) {
			fragment.listView.setAdapter(fragment.adapter);
		}
		fragment.listView.setVisibility(fragment.adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
	}
}
