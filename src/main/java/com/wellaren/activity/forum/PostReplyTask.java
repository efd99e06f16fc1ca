/*
 * Sends the reply box text to forumManager.replyPost, with the activity's moduleId, topicId and
 * postId, in the background. The StatusMessage is kept in result for onPostExecute. On success it
 * sets result code 1 and finishes the activity. On failure it toasts the server message, or the
 * standard error text when that is empty. Progress is hidden either way.
 */
package com.wellaren.activity.forum;

import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.task.BackgroundTask;
import com.wellaren.manager.StatusMessage;

final class PostReplyTask extends BackgroundTask
{
	final ForumReplyPostActivity activity;
	private StatusMessage result;

	PostReplyTask(ForumReplyPostActivity forumreplypostactivity)
	{
		super();
		activity = forumreplypostactivity;
	}

	private Void postReply()
	{
		String reply;
		try
		{
			reply = activity.replyEditText.getText().toString();
		}
		catch (Exception exception)
		{
			reply = activity.replyEditText.getText().toString();
		}
		result = activity.appContext.forumManager.replyPost(activity.moduleId, activity.topicId, activity.postId, reply);
		return null;
	}

	@Override
	protected final void onCancelled()
	{
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		if (result.success)
		{
			activity.setResult(1);
			activity.finish();
		} else
		{
			String message = activity.getString(R.string.standard_error_message);
			if (result.message != null && result.message.length() > 0)
				message = result.message;
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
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
		return postReply();
	}
}
