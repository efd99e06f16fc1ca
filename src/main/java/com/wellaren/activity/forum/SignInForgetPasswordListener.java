/*
 * Click handler that opens the password-reset screen for the same forum module, passing the
 * sign-in activity's moduleId as ARG_MODULE_ID.
 */
package com.wellaren.activity.forum;

import android.content.Intent;
import android.view.View;

final class SignInForgetPasswordListener implements View.OnClickListener {

	final ForumSignInActivity activity;
	
	SignInForgetPasswordListener(ForumSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.appContext, ForumForgetPasswordActivity.class);
		intent.putExtra("ARG_MODULE_ID", activity.moduleId);
		activity.startActivity(intent);

	}
}
