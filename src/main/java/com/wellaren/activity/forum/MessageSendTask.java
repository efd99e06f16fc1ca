/*
 * Sends a new private message built from the activity's recipient, subject and body fields on a
 * background thread. sendMessage stores the server's ResultInfo in the result field, and
 * onPostExecute reads that field because doInBackground always returns null.
 */
package com.wellaren.activity.forum;

import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.manager.ResultInfo;
import com.wellaren.task.BackgroundTask;

final class MessageSendTask extends BackgroundTask {

	final ForumNewMessageActivity activity;
	private ResultInfo result;
	
	MessageSendTask(ForumNewMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Success sets result code 1 and finishes. Failure shows the generic error followed by a
		// space and any non-empty server message; a null result from a caught exception gives the
		// generic text alone.
		if (this.result != null && this.result.success) {
			activity.setResult(1);
			activity.finish();
		} else {
			String message = activity.getString(R.string.standard_error_message);
			if (this.result != null && this.result.message != null && this.result.message.length() > 0) {
				message = message + " " + this.result.message;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
		activity.hideProgress();
	}

	@Override
	protected final Object doInBackground() {
		return sendMessage();
	}

	@Override
	protected final void onCancelled() {
	}

	private Void sendMessage() {
		// Exceptions are logged here, leaving result null.
		try {
			String message = activity.bodyInput.getText().toString();
			result = activity.appContext.forumManager.newMessage(activity.moduleId, activity.toInput.getText().toString(), activity.subjectInput.getText().toString(),  message);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return null;
	}

}
