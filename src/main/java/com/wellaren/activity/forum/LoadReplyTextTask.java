/*
 * Loads text for the reply box in the background through forumManager.loadQuote, using the
 * activity's moduleId and postId, which is the same call LoadQuoteTask makes. Progress is shown
 * first and hidden after every outcome. The result is stored in the activity's loadedText field.
 */
package com.wellaren.activity.forum;

import android.text.TextUtils;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.task.BackgroundTask;
import com.wellaren.manager.ResponseWrapper;

final class LoadReplyTextTask extends BackgroundTask
{
	final ForumReplyPostActivity activity;

	LoadReplyTextTask(ForumReplyPostActivity forumreplypostactivity)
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
		// Failure, a null response or an empty text each give a toast: the standard error text,
		// followed by a space and the server message when there is one.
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
				// Trimming one trailing newline and then appending one makes "abc" and "abc\n"
				// both end as "abc\n", with the cursor placed after it.
				if (activity.loadedText.endsWith("\n"))
					activity.loadedText = activity.loadedText.substring(0, activity.loadedText.length() - 1);
				activity.replyEditText.setText((new StringBuilder()).append(activity.loadedText).append("\n").toString());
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
