/*
 * Registers a forum account in the background from the raw username, email and password fields,
 * keeping the server status in the result field. On success onPostExecute saves username and
 * password in preferences under forumKey, toasts a confirmation, sets result code 1 and finishes;
 * on failure it shows the server message or the generic error.
 */
package com.wellaren.activity.forum;

import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.manager.StatusMessage;
import com.wellaren.task.BackgroundTask;

final class SignUpTask extends BackgroundTask {

	final ForumSignUpActivity activity;
	private StatusMessage result;
	
	SignUpTask(ForumSignUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (result != null && result.success) {
			// The stored values are the untrimmed field text, the same strings passed to signUp.
			activity.appContext.preferences.setForumUsername(activity.forumKey, activity.usernameInput.getText().toString());
			activity.appContext.preferences.setForumPassword(activity.forumKey, activity.passwordInput.getText().toString());
			Toast.makeText(activity, activity.getString(R.string.sign_up_success), Toast.LENGTH_LONG).show();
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
		result = activity.appContext.forumManager.signUp(activity.moduleId, activity.usernameInput.getText().toString(), activity.emailInput.getText().toString(), activity.passwordInput.getText()
				.toString());
		return null;
	}

	@Override
	protected final void onCancelled() {
	}
}
