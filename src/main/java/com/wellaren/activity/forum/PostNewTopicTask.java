/*
 * Submits a new forum topic off the UI thread and closes the activity on success. postTopic joins
 * the body field and a preference-chosen signature, sends them with the subject to
 * forumManager.newTopic, and keeps the StatusMessage in result. onPostExecute reads that field, so
 * it relies on doInBackground having run first. Progress is shown before the call and hidden after
 * either outcome.
 */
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

	PostNewTopicTask(ForumNewTopicActivity forumnewtopicactivity)
	{
		super();
		activity = forumnewtopicactivity;
	}

	private Void postTopic()
	{
		String body;
		try
		{
			// Append the signature chosen in the preferences to the message body
			String signatureMode = activity.appContext.preferences.getForumSignatureMode();
			String signature = "";
			// NONE, or any mode not matched below, leaves the signature empty. The separator is
			// still added, so "Hi" is sent as "Hi\n\n " with a trailing space.
			if (signatureMode.equals("NONE"))
				signature = "";
			else
			if (signatureMode.equals("SIGN2"))
				try
				{
					signature = String.format(activity.getString(R.string.forum_signature_2),
					    android.os.Build.MODEL, activity.getString(R.string.app_name));
				}
				catch (Exception exception)
				{
					// A SIGN2 formatting failure is logged and falls back to an empty signature,
					// and the separator is still appended.
					ErrorLogger.log(exception);
					signature = "";
				}
			else
			if (signatureMode.equals("SIGN3"))
				signature = String.format(activity.getString(R.string.forum_signature_3), android.os.Build.MODEL);
			else
			if (signatureMode.equals("CUSTOMIZE"))
				signature = activity.appContext.preferences.getForumCustomSignature();
			body = activity.bodyEditText.getText().toString() + "\n\n " + signature;
		}
		catch (Exception exception1)
		{
			// If anything in the signature step throws, the plain body is sent with no separator
			// or signature.
			body = activity.bodyEditText.getText().toString();
		}
		result = activity.appContext.forumManager.newTopic(activity.moduleId, activity.forumId, activity.subjectEditText.getText().toString(), body);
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
			// Result code 1 is the value ChatActivity's onActivityResult checks for.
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
		return postTopic();
	}
}
