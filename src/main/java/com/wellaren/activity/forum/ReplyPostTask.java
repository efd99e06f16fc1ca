/*
 * Posts a reply to a forum post in the background, adding a signature chosen by the signature mode
 * preference. postReply builds the text and stores the server status in the result field, which
 * onPostExecute checks to finish with result code 1 or show the server message or generic error.
 */
package com.wellaren.activity.forum;

import android.os.Build;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.manager.StatusMessage;
import com.wellaren.task.BackgroundTask;

final class ReplyPostTask extends BackgroundTask {

	final ForumReplyPostActivity activity;
	private StatusMessage result;
	
	ReplyPostTask(ForumReplyPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (result != null && result.success) {
			activity.setResult(1);
			activity.finish();
		} else {
			String message = activity.getString(R.string.standard_error_message);
			if (result != null && result.message != null && result.message.length() > 0) {
				message = result.message;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
		activity.hideProgress();
		
	}

	@Override
	protected final Object doInBackground() {
		return postReply();
	}

	@Override
	protected final void onCancelled() {
	}

	private Void postReply() {
		String message;
		// Appends the configured forum signature; on failure the reply is sent without it.
		try {
			String signature;
			String mode = activity.appContext.preferences.getForumSignatureMode();
			// For example, body "Hi" with mode NONE becomes "Hi\n\n " with a trailing space, since
			// the separator is added whatever the signature is.
			if (mode.equals("NONE")) {
				signature = "";
			} else if (mode.equals("SIGN2")) {
				// SIGN2 has its own catch so a formatting failure is logged and only drops the
				// signature, keeping the separator.
				try {
					signature = String.format(activity.getString(R.string.forum_signature_2), Build.MODEL, activity.getString(R.string.app_name));
				} catch (Exception sign2) {
					ErrorLogger.log(sign2);
					signature = "";
				}
			} else if (mode.equals("SIGN3")) {
				signature = String.format(activity.getString(R.string.forum_signature_3), Build.MODEL);
			} else if (mode.equals("CUSTOMIZE")) {
				signature = activity.appContext.preferences.getForumCustomSignature();
			} else {
				signature = "";
			}
			message = activity.replyEditText.getText().toString() + "\n\n " + signature;
		} catch (Exception ex) {
			message = activity.replyEditText.getText().toString();
		}
		result = activity.appContext.forumManager.replyPost(activity.moduleId, activity.topicId, activity.postId, message);
		return null;
	}

}
