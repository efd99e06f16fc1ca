/*
 * Requests a password reset for the entered email in the background. doInBackground stores the
 * status in the result field, and onPostExecute either shows a success toast, sets result code 1
 * and finishes, or shows the server message in place of the generic error.
 */
package com.wellaren.activity.forum;

import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.manager.StatusMessage;
import com.wellaren.task.BackgroundTask;

final class ForgetPasswordTask extends BackgroundTask {

	final ForumForgetPasswordActivity activity;
	private StatusMessage result;
	
	ForgetPasswordTask(ForumForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (result != null && result.success) {
			Toast.makeText(activity, activity.getString(R.string.reset_success), Toast.LENGTH_LONG).show();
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
		// The untrimmed email text is passed, so spaces around an address that passed validation
		// reach resetPassword as typed.
		result = activity.appContext.forumManager.resetPassword(activity.moduleId, activity.emailInput.getText().toString());
		return null;
	}

	@Override
	protected final void onCancelled() {
	}
}
