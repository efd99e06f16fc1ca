/*
 * Click handler for the sign-in form: it checks that the trimmed username and password are not
 * blank, then hides the keyboard, clears focus and starts a SignInTask.
 */
package com.wellaren.activity.forum;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wellaren.R;

final class SignInClickListener implements View.OnClickListener {

	final ForumSignInActivity activity;
	
	SignInClickListener(ForumSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Both fields are checked before returning so each blank one gets its own required error
		// in one tap, and a filled one loses any earlier error.
		boolean isValid = true;

		String usernameInput = activity.usernameInput.getText().toString().trim();
		if (usernameInput.equals("")) {
			isValid = false;
			activity.usernameInput.setError(activity.getString(R.string.required));
		} else {
			activity.usernameInput.setError(null);
		}
		
		String passwordInput = activity.passwordInput.getText().toString().trim();
		if (passwordInput.equals("")) {
			isValid = false;
			activity.passwordInput.setError(activity.getString(R.string.required));
		} else {
			activity.passwordInput.setError(null);
		}
		
		if (!isValid) {
			return;
		}
		
		// Trimming is used only for the blank check; SignInTask reads the raw field text.
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.usernameInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
		activity.usernameInput.clearFocus();
		activity.passwordInput.clearFocus();

		SignInTask task = new SignInTask(activity);
		task.execute();
	}
}
