package com.wellaren.activity.forum;

import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.task.BackgroundTask;
import com.wellaren.manager.StatusMessage;

final class PostNewTopicTask extends BackgroundTask
{
	final ForumNewTopicActivity activity;
	private StatusMessage result;

	private PostNewTopicTask(ForumNewTopicActivity forumnewtopicactivity)
	{
		super();
		activity = forumnewtopicactivity;
	}

	private Void postTopic()
	{
		String s;
		try
		{
			// Append the signature chosen in the preferences to the message body
			String s1 = activity.appContext.preferences.getForumSignatureMode();
			s = "";
			// Any preference value other than the four checked here leaves the signature empty.
			if (s1.equals("NONE"))
				s = "";
			else
			if (s1.equals("SIGN2"))
				try
				{
					s = String.format(activity.getString(R.string.forum_signature_2), new Object[] {
					    android.os.Build.MODEL, activity.getString(R.string.app_name)
					});
				}
				catch (Exception exception)
				{
					// A formatting failure is logged, and the topic still goes out, only without a
					// signature.
					ErrorLogger.log(exception);
					s = "";
				}
			else
			if (s1.equals("SIGN3"))
				s = String.format(activity.getString(R.string.forum_signature_3), new Object[] {
				    android.os.Build.MODEL
				});
			else
			if (s1.equals("CUSTOMIZE"))
				s = activity.appContext.preferences.getForumCustomSignature();
			// The body comes first, then a blank line, a space and the signature. With no
			// signature, "hi" is sent as "hi\n\n ".
			s1 = (new StringBuilder()).append(activity.bodyEditText.getText().toString()).append("\n\n ").append(s).toString();
			s = s1;
		}
		catch (Exception exception1)
		{
			// If building the signed body fails for any reason, the plain typed body is posted
			// instead.
			s = activity.bodyEditText.getText().toString();
		}
		result = activity.appContext.forumManager.newTopic(activity.moduleId, activity.forumId, activity.subjectEditText.getText().toString(), s);
		return null;
	}

	@Override
	protected final void onCancelled()
	{
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		// result is always set by postTopic in doInBackground before this runs.
		if (result.success)
		{
			// Result code 1 reports success to the caller. On failure the screen stays open so the
			// text is not lost.
			activity.setResult(1);
			activity.finish();
		} else
		{
			String s = result.message;
			obj = activity.getString(R.string.standard_error_message);
			// A non-empty server message replaces the generic error text.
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
		return postTopic();
	}

	PostNewTopicTask(ForumNewTopicActivity forumnewtopicactivity, byte byte0)
	{
		this(forumnewtopicactivity);
	}
}
