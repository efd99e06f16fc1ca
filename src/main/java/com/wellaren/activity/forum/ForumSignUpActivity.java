/*
 * Account creation form for the module's forum. It binds the username, email, password and
 * confirmation fields, which are package-visible. The sign-up listener is built with this
 * activity, and no input is checked in this class.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.widget.EditText;

import com.wellaren.R;

/**
 * Creates an account on the module's forum.
 */
public class ForumSignUpActivity extends ForumBaseActivity {
	EditText usernameInput;
	EditText emailInput;
	EditText passwordInput;
	EditText confirmPasswordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.forum_sign_up);
		usernameInput = (EditText) findViewById(R.id.username);
		emailInput = (EditText) findViewById(R.id.email);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
		findViewById(R.id.sign_up).setOnClickListener(new SignUpClickListener(this));
	}
}
