/*
 * Click handler for the sign-up form. It checks that username, email, password and confirmation
 * are not blank after trimming and that password and confirmation match, marking each failing
 * field, and only when all pass hides the keyboard, clears focus and starts a SignUpTask.
 */
package com.wellaren.activity.forum;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wellaren.R;

final class SignUpClickListener implements View.OnClickListener {

	final ForumSignUpActivity activity;
	
	SignUpClickListener(ForumSignUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Every check runs before the single return so all problems are flagged together rather
		// than one per tap.
		boolean isValid = true;

		String usernameInput = activity.usernameInput.getText().toString().trim();
		if (usernameInput.equals("")) {
			isValid = false;
			activity.usernameInput.setError(activity.getString(R.string.required));
		} else {
			activity.usernameInput.setError(null);
		}
		
		String emailInput = activity.emailInput.getText().toString().trim();
		if (emailInput.equals("")) {
			isValid = false;
			activity.emailInput.setError(activity.getString(R.string.required));
		} else {
			activity.emailInput.setError(null);
		}
		
		String passwordInput = activity.passwordInput.getText().toString().trim();
		if (passwordInput.equals("")) {
			isValid = false;
			activity.passwordInput.setError(activity.getString(R.string.required));
		} else {
			activity.passwordInput.setError(null);
		}
		
		String confirmPasswordInput = activity.confirmPasswordInput.getText().toString().trim();
		if (confirmPasswordInput.equals("")) {
			isValid = false;
			activity.confirmPasswordInput.setError(activity.getString(R.string.required));
		} else {
			activity.confirmPasswordInput.setError(null);
		}

		// The match uses the untrimmed text, so "abc " and "abc" count as different even though
		// both passed the blank check.
		String password = activity.passwordInput.getText().toString();
		String confirmPassword = activity.confirmPasswordInput.getText().toString();
		// An empty confirm field keeps its "required" error.
		if (!password.equals(confirmPassword)) {
			isValid = false;
			// A mismatch overwrites a required error on the confirm field; e.g. password "x" with
			// blank confirmation shows the mismatch text.
			activity.confirmPasswordInput.setError(activity.getString(R.string.password_not_match));
		} else if (!confirmPasswordInput.equals("")) {
			activity.confirmPasswordInput.setError(null);
		}
		
		if (!isValid) {
			return;
		}
		
		// The keyboard may belong to any of the four fields, so each window token is passed.
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.usernameInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.emailInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.confirmPasswordInput.getWindowToken(), 0);
		activity.usernameInput.clearFocus();
		activity.emailInput.clearFocus();
		activity.passwordInput.clearFocus();
		activity.confirmPasswordInput.clearFocus();

		SignUpTask task = new SignUpTask(activity);
		task.execute();
	}
}
