/*
 * Composes a private conversation message. onCreate reads the target from the intent and builds
 * one draft key per module and conversation, or per module and recipient. It then either offers a
 * cached draft or, when there is no draft and a message id is given, starts a task to fetch a
 * quote. Send runs a save task when replying in an existing conversation and a send task
 * otherwise. Back with typed subject or body asks whether to keep a draft.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellaren.R;

/**
 * Starts a conversation with a member (ARG_TO), or, given ARG_CONVERSATION_ID, replies in it,
 * quoting the message ARG_MESSAGE_ID when one is given (ARG_QUOTE_BODY when the forum has no quote
 * for it).
 */
public class ForumNewConversationActivity extends ForumBaseActivity implements View.OnClickListener {
	String cacheKey;
	String conversationId;
	String messageId;
	String quoteBody;
	String quoteData;
	EditText toInput;
	EditText subjectInput;
	EditText bodyInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.forum_new_conversation);
		conversationId = getIntent().getStringExtra("ARG_CONVERSATION_ID");
		messageId = getIntent().getStringExtra("ARG_MESSAGE_ID");
		quoteBody = getIntent().getStringExtra("ARG_QUOTE_BODY");
		toInput = (EditText) findViewById(R.id.to);
		subjectInput = (EditText) findViewById(R.id.subject);
		bodyInput = (EditText) findViewById(R.id.body);
		toInput.setText(getIntent().getStringExtra("ARG_TO"));
		// Examples: module 7 replying in conversation 42 gives CONVERSATION_7_42, and a new
		// conversation to u1 gives CONVERSATION_7_u1; with neither extra the key ends in null.
		cacheKey = "CONVERSATION_" + moduleId + "_" + (conversationId != null ? conversationId : getIntent().getStringExtra("ARG_TO"));
		findViewById(R.id.send).setOnClickListener(this);
		ConversationDraft draft = (ConversationDraft) appContext.cacheManager.cache.get(cacheKey);
		// The quote is fetched only when nothing is cached under the key, so a found draft is
		// offered instead of being joined by a fresh quote.
		if (draft == null && messageId != null) {
			new ConversationQuoteTask(this).execute();
		}
		// A restore listener is built only for a real draft; offerDraft shows no dialog when draft
		// is null.
		offerDraft(draft, draft == null ? null : new ConversationRestoreListener(this, draft));
	}

	@Override
	public void onClick(View view) {
		if (conversationId != null) {
			new ConversationSaveTask(this).execute();
		} else {
			new ConversationSendTask(this).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// The To field is not passed, so a recipient alone never brings up the draft dialog.
		onBackPressed(new ConversationSendListener(this), new ConversationDiscardListener(this), subjectInput, bodyInput);
	}
}
