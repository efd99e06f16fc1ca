/*
 * Responds to a pull-to-refresh by asking the timeline adapter to reload.
 */
package com.wellaren.fragment.twitter;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A pull reloads the timeline and stops the spinner.
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final TwitterFragment fragment;
	final SwipeRefreshLayout swipeLayout;

	RefreshListener(TwitterFragment fragment, SwipeRefreshLayout swipeLayout) {
		this.fragment = fragment;
		this.swipeLayout = swipeLayout;
	}

	@Override
	public final void onRefresh() {
		// Without an adapter there is nothing to reload; the spinner is stopped either way.
		if (fragment.adapter != null) {
			fragment.adapter.refresh();
		}
		swipeLayout.setRefreshing(false);
	}
}
