/*
 * Sends the body text as a reply to the activity's existing conversation on a background thread
 * and reports the outcome. saveConversation stores the server status in the result field, and
 * onPostExecute reads that field rather than its parameter, which is always null.
 */
package com.wellaren.activity.forum;

import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.manager.StatusMessage;
import com.wellaren.task.BackgroundTask;

final class ConversationSaveTask extends BackgroundTask {

	final ForumNewConversationActivity activity;
	private StatusMessage result;
	
	ConversationSaveTask(ForumNewConversationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Success sets result code 1 and closes the activity; otherwise the generic error is shown
		// with any non-empty server message appended after a space, e.g. "<generic text> Subject
		// required".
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
		return saveConversation();
	}

	@Override
	protected final void onCancelled() {
	}

	private Void saveConversation() {
		// Exceptions are logged here. The null result makes onPostExecute show the generic
		// error.
		try {
			String message = activity.bodyInput.getText().toString();
			result = activity.appContext.forumManager.replyConversation(activity.moduleId, activity.conversationId, message);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return null;
	}

}
