package com.wellaren.fragment.forum;

import android.view.View;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.manager.StatusMessage;
import com.wellaren.task.BackgroundTask;

/**
 * Posts the compose box's text to the module's forum as a new topic, then clears the box and
 * reloads the list. An empty box shows "required" and sends nothing.
 */
final class SendClickListener implements View.OnClickListener {
	final ForumTopicFragment fragment;

	SendClickListener(ForumTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		final String text = fragment.composeEditText.getText().toString().trim();
		if (text.equals("")) {
			fragment.composeEditText.setError(fragment.getString(R.string.required));
			return;
		}
		fragment.composeEditText.setError(null);
		new BackgroundTask() {
			@Override
			protected Object doInBackground() {
				return fragment.applicationContext.forumManager.newTopic(fragment.moduleId, null, text, text);
			}

			@Override
			protected void onPostExecute(Object result) {
				StatusMessage status = (StatusMessage) result;
				if (!status.success) {
					Toast.makeText(fragment.applicationContext, status.message, Toast.LENGTH_LONG).show();
					return;
				}
				fragment.composeEditText.setText("");
				if (fragment.adapter != null) {
					fragment.adapter.clear();
				}
				fragment.nextPageStart = -1;
				fragment.loadTask = new LoadTask(fragment);
				fragment.loadTask.execute();
			}
		}.execute();
	}
}
