package com.wellaren.fragment.forum;

import android.widget.AbsListView;

import com.wellaren.task.TaskStatus;

/**
 * Loads the next page once the last row shows, unless a load runs or the end was reached.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
	final ForumTopicFragment fragment;

	ScrollListener(ForumTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !fragment.endReached
				&& fragment.loadTask != null && fragment.loadTask.status == TaskStatus.FINISHED) {
			fragment.loadTask = new LoadTask(fragment);
			fragment.loadTask.execute();
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
