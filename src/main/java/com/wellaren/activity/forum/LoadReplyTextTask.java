package com.wellaren.activity.forum;

import android.text.TextUtils;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.task.BackgroundTask;
import com.wellaren.manager.ResponseWrapper;

final class LoadReplyTextTask extends BackgroundTask
{
	final ForumReplyPostActivity activity;

	private LoadReplyTextTask(ForumReplyPostActivity forumreplypostactivity)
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
		obj = (ResponseWrapper)obj;
		// A null or failed response shows the generic error text, followed by a space and the
		// server message when there is one.
		if (obj == null || !((ResponseWrapper) (obj)).success)
		{
			String s = activity.getString(R.string.standard_error_message);
			String s1 = s;
			if (obj != null)
			{
				s1 = s;
				if (((ResponseWrapper) (obj)).message != null)
				{
					s1 = s;
					if (((ResponseWrapper) (obj)).message.length() > 0)
						s1 = (new StringBuilder()).append(s).append(" ").append(((ResponseWrapper) (obj)).message).toString();
				}
			}
			Toast.makeText(activity, s1, 1).show();
		} else
		{
			// loadedText is replaced even when the data turns out empty.
			activity.loadedText = (String)((ResponseWrapper) (obj)).data;
			// Successful but empty text is reported as an error, and the reply box is left
			// untouched.
			if (TextUtils.isEmpty(activity.loadedText))
			{
				String s2 = activity.getString(R.string.standard_error_message);
				String s3 = s2;
				if (obj != null)
				{
					s3 = s2;
					if (((ResponseWrapper) (obj)).message != null)
					{
						s3 = s2;
						if (((ResponseWrapper) (obj)).message.length() > 0)
							s3 = (new StringBuilder()).append(s2).append(" ").append(((ResponseWrapper) (obj)).message).toString();
					}
				}
				Toast.makeText(activity, s3, 1).show();
			} else
			{
				// Drops at most one trailing newline and then adds one back. So "abc" and "abc\n"
				// both become "abc\n", and typing starts on a fresh line.
				if (activity.loadedText.endsWith("\n"))
					activity.loadedText = activity.loadedText.substring(0, activity.loadedText.length() - 1);
				activity.replyEditText.setText((new StringBuilder()).append(activity.loadedText).append("\n").toString());
				// The cursor moves to the end so typing continues after the loaded text.
				activity.replyEditText.setSelection(activity.replyEditText.getText().length());
			}
		}
		// Runs on every path, balancing showProgress from onPreExecute.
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

	LoadReplyTextTask(ForumReplyPostActivity forumreplypostactivity, byte byte0)
	{
		this(forumreplypostactivity);
	}
}
