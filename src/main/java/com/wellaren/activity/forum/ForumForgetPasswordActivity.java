package com.wellaren.activity.forum;

import android.os.Bundle;
import android.widget.EditText;

import com.wellaren.R;

/**
 * Asks the module's forum to reset the password of an email.
 */
public class ForumForgetPasswordActivity extends ForumBaseActivity {
	EditText emailInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.forum_forget_password);
		emailInput = (EditText) findViewById(R.id.email);
		findViewById(R.id.send).setOnClickListener(new ForgetPasswordClickListener(this));
	}
}
