package com.wellaren.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout whose pull is decided by the children named with setSwipeableChildren: it
 * can pull while one of them that is shown is scrolled to its top.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
	private int[] swipeableChildren = new int[0];

	public MultiSwipeRefreshLayout(Context context) {
		super(context);
	}

	public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeableChildren(int... ids) {
		swipeableChildren = ids;
	}

	@Override
	public boolean canChildScrollUp() {
		for (int id : swipeableChildren) {
			View child = findViewById(id);
			if (child != null && child.isShown() && !child.canScrollVertically(-1)) {
				return false;
			}
		}
		return true;
	}
}
