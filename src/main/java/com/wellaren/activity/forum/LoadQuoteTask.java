package com.wellaren.activity.forum;

import android.text.TextUtils;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.task.BackgroundTask;
import com.wellaren.manager.ResponseWrapper;

final class LoadQuoteTask extends BackgroundTask
{
	final ForumReplyPostActivity activity;

	private LoadQuoteTask(ForumReplyPostActivity forumreplypostactivity)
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
		// A null or failed response shows the generic error text, with the server message appended
		// after a space when it is non-empty.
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
			activity.loadedText = (String)((ResponseWrapper) (obj)).data;
			// An empty quote also counts as an error, and the reply box keeps its current
			// contents.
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
				// At most one trailing newline is dropped before one is appended. For example,
				// "q\n" stays "q\n", and "q" becomes "q\n".
				if (activity.loadedText.endsWith("\n"))
					activity.loadedText = activity.loadedText.substring(0, activity.loadedText.length() - 1);
				// setText replaces anything already typed in the reply box with the quote.
				activity.replyEditText.setText((new StringBuilder()).append(activity.loadedText).append("\n").toString());
				activity.replyEditText.setSelection(activity.replyEditText.getText().length());
			}
		}
		// The progress indicator is hidden whether or not loading succeeded.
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

	LoadQuoteTask(ForumReplyPostActivity forumreplypostactivity, byte byte0)
	{
		this(forumreplypostactivity);
	}
}
