/*
 * Click handler for the password-reset form: it checks that the trimmed email is not blank,
 * marking the field with a required error if it is, and otherwise hides the keyboard, clears focus
 * and starts a ForgetPasswordTask.
 */
package com.wellaren.activity.forum;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wellaren.R;

final class ForgetPasswordClickListener implements View.OnClickListener {

	final ForumForgetPasswordActivity activity;
	
	ForgetPasswordClickListener(ForumForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		boolean isValid = true;

		String emailInput = activity.emailInput.getText().toString().trim();
		if (emailInput.equals("")) {
			isValid = false;
			activity.emailInput.setError(activity.getString(R.string.required));
		} else {
			// Clearing the error here removes a required mark left by an earlier blank attempt.
			activity.emailInput.setError(null);
		}
		
		if (!isValid) {
			return;
		}
		
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.emailInput.getWindowToken(), 0);
		activity.emailInput.clearFocus();

		ForgetPasswordTask task = new ForgetPasswordTask(activity);
		task.execute();
	}
}
