package com.wellaren.activity.forum;

import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.task.BackgroundTask;
import com.wellaren.manager.StatusMessage;

final class PostReplyTask extends BackgroundTask
{
	final ForumReplyPostActivity activity;
	private StatusMessage result;

	private PostReplyTask(ForumReplyPostActivity forumreplypostactivity)
	{
		super();
		activity = forumreplypostactivity;
	}

	private Void postReply()
	{
		String s;
		try
		{
			// Both branches read the same text, so the reply is sent exactly as typed, with no
			// signature appended.
			s = activity.replyEditText.getText().toString();
		}
		catch (Exception exception)
		{
			s = activity.replyEditText.getText().toString();
		}
		result = activity.appContext.forumManager.replyPost(activity.moduleId, activity.topicId, activity.postId, s);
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
			// Result code 1 reports success to the caller. On failure the activity stays open with
			// the text kept.
			activity.setResult(1);
			activity.finish();
		} else
		{
			String s = result.message;
			obj = activity.getString(R.string.standard_error_message);
			// A non-empty server message is shown instead of the generic error text.
			if (s != null && result.message.length() > 0)
				obj = result.message;
			Toast.makeText(activity, ((CharSequence) (obj)), 1).show();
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

	PostReplyTask(ForumReplyPostActivity forumreplypostactivity, byte byte0)
	{
		this(forumreplypostactivity);
	}
}
