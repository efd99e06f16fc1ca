/*
 * Signs in to the forum in the background: doInBackground sets the manager's credentials from the
 * raw username and password fields and calls login for the module, keeping the status in the
 * result field. On success onPostExecute stores the same credentials in preferences under
 * forumKey, sets result code 1 and finishes; otherwise it shows the server message or the generic
 * error.
 */
package com.wellaren.activity.forum;

import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.manager.StatusMessage;
import com.wellaren.task.BackgroundTask;

final class SignInTask extends BackgroundTask {

	final ForumSignInActivity activity;
	private StatusMessage result;
	
	SignInTask(ForumSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (result != null && result.success) {
			// Credentials are written to preferences only after login succeeds; a failed attempt
			// does not touch them.
			activity.appContext.preferences.setForumUsername(activity.forumKey, activity.usernameInput.getText().toString());
			activity.appContext.preferences.setForumPassword(activity.forumKey, activity.passwordInput.getText().toString());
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
		activity.appContext.forumManager.setCredentials(activity.usernameInput.getText().toString(), activity.passwordInput.getText()
				.toString());
		result = activity.appContext.forumManager.login(activity.moduleId);
		return null;
	}

	@Override
	protected final void onCancelled() {
	}
}
