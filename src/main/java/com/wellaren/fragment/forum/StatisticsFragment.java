/*
 * Fragment that fetches a module's forum statistics through the forum manager on a background task
 * and lists each category's name and count as a row. A spinner shows during the fetch, and a
 * failure shows a toast.
 */
package com.wellaren.fragment.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.fragment.BaseFragment;
import com.wellaren.manager.ResponseWrapper;
import com.wellaren.task.BackgroundTask;
import com.wellaren.web.model.Category;

import java.util.ArrayList;

/**
 * Shows the counts of the module's forum (ARG_MODULE_ID), one row each.
 */
public final class StatisticsFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		return inflater.inflate(R.layout.forum_statistics, container, false);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final ApplicationContext appContext = (ApplicationContext) getActivity().getApplicationContext();
		// Bundle.getLong returns 0 when the argument is missing.
		final long moduleId = getArguments().getLong("ARG_MODULE_ID");
		view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		new BackgroundTask() {
			@Override
			protected Object doInBackground() {
				return appContext.forumManager.getStatistics(moduleId);
			}

			@Override
			protected void onPostExecute(Object result) {
				// This cast matches the type ApiManager.getStatistics returns.
				@SuppressWarnings("unchecked")
				ResponseWrapper<ArrayList<Category>> statistics = (ResponseWrapper<ArrayList<Category>>) result;
				view.findViewById(R.id.progress).setVisibility(View.GONE);
				// getStatistics reports failure, with the generic error message, when the server
				// gave no counts.
				if (!statistics.success) {
					Toast.makeText(appContext, statistics.message, Toast.LENGTH_LONG).show();
					return;
				}
				LinearLayout rows = (LinearLayout) view.findViewById(R.id.statistics);
				// Rows are appended to the layout, so each fetch adds to whatever rows the view
				// already holds.
				for (Category category : statistics.data) {
					TextView row = new TextView(view.getContext());
					row.setText(category.name + ": " + category.count);
					rows.addView(row);
				}
			}
		}.execute();
	}
}
