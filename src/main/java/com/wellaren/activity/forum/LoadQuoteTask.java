/*
 * Fetches text to quote in the background and places it in the reply box. onPreExecute shows
 * progress, and doInBackground calls forumManager.loadQuote with the activity's moduleId and
 * postId. onPostExecute either shows a toast or writes the text into the activity's loadedText
 * field and its replyEditText, then hides progress on every path.
 */
package com.wellaren.activity.forum;

import android.text.TextUtils;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.task.BackgroundTask;
import com.wellaren.manager.ResponseWrapper;

final class LoadQuoteTask extends BackgroundTask
{
	final ForumReplyPostActivity activity;

	LoadQuoteTask(ForumReplyPostActivity forumreplypostactivity)
	{
		super();
		activity = forumreplypostactivity;
	}

	@Override
	protected final void onCancelled()
	{
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		ResponseWrapper response = (ResponseWrapper) obj;
		// A null response, a failed response and, below, an empty text all toast the standard
		// error text, with the server message added after a space when it is non-empty.
		if (response == null || !response.success)
		{
			String message = activity.getString(R.string.standard_error_message);
			if (response != null)
			{
				if (response.message != null)
				{
					if (response.message.length() > 0)
						message = message + " " + response.message;
				}
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		} else
		{
			activity.loadedText = (String) response.data;
			if (TextUtils.isEmpty(activity.loadedText))
			{
				String message = activity.getString(R.string.standard_error_message);
				if (response != null)
				{
					if (response.message != null)
					{
						if (response.message.length() > 0)
							message = message + " " + response.message;
					}
				}
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			} else
			{
				// One trailing newline is dropped before one is appended, so "abc" and "abc\n"
				// both become "abc\n", while "abc\n\n" stays "abc\n\n".
				if (activity.loadedText.endsWith("\n"))
					activity.loadedText = activity.loadedText.substring(0, activity.loadedText.length() - 1);
				activity.replyEditText.setText((new StringBuilder()).append(activity.loadedText).append("\n").toString());
				// The cursor moves to the end so typing continues after the loaded text.
				activity.replyEditText.setSelection(activity.replyEditText.getText().length());
			}
		}
		activity.hideProgress();
	}

	@Override
	protected final void onPreExecute()
	{
		activity.showProgress();
	}

	@Override
	protected final Object doInBackground()
	{
		return activity.appContext.forumManager.loadQuote(activity.moduleId, activity.postId);
	}
}
