/*
 * Signs in to the module's forum. The base sets up the module id and its key, this screen binds
 * the username and password fields, and the sign-in button and forgotten-password link each get a
 * listener built with this activity.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.widget.EditText;

import com.wellaren.R;

/**
 * Signs in to the module's forum.
 */
public class ForumSignInActivity extends ForumBaseActivity {
	EditText usernameInput;
	EditText passwordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.forum_sign_in);
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		findViewById(R.id.sign_in).setOnClickListener(new SignInClickListener(this));
		findViewById(R.id.forget_password).setOnClickListener(new SignInForgetPasswordListener(this));
	}
}
