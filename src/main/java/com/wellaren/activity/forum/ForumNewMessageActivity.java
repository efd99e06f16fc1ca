/*
 * Composes a private message to the member named by ARG_TO. The recipient field is prefilled from
 * the intent, and a draft cached for this module and recipient is offered for restore. The send
 * button starts the send task. Back with typed subject or body offers to save or discard it
 * through the two listeners.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellaren.R;

/**
 * Sends a private message to a member (ARG_TO).
 */
public class ForumNewMessageActivity extends ForumBaseActivity implements View.OnClickListener {
	String cacheKey;
	EditText toInput;
	EditText subjectInput;
	EditText bodyInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.forum_new_message);
		toInput = (EditText) findViewById(R.id.to);
		subjectInput = (EditText) findViewById(R.id.subject);
		bodyInput = (EditText) findViewById(R.id.body);
		toInput.setText(getIntent().getStringExtra("ARG_TO"));
		// Each module and recipient pair has one draft slot: module 7 and recipient u1 give
		// MESSAGE_7_u1, and a missing ARG_TO makes the key end in null.
		cacheKey = "MESSAGE_" + moduleId + "_" + getIntent().getStringExtra("ARG_TO");
		findViewById(R.id.send).setOnClickListener(this);
		MessageDraft draft = (MessageDraft) appContext.cacheManager.cache.get(cacheKey);
		offerDraft(draft, draft == null ? null : new MessageRestoreListener(this, draft));
	}

	@Override
	public void onClick(View view) {
		new MessageSendTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		onBackPressed(new MessageSendListener(this), new MessageDiscardListener(this), subjectInput, bodyInput);
	}
}
