/*
 * Composes a reply in a topic. A draft cached for the topic is offered on start; when there is
 * none and ARG_QUOTE is set, a task loads the post's quote. The send button starts the reply task,
 * and Back with text in the reply field offers to keep or drop it as a draft.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellaren.R;

/**
 * Replies to a post (ARG_TOPIC_ID, ARG_POST_ID); with ARG_QUOTE the reply starts with the post's
 * quote.
 */
public class ForumReplyPostActivity extends ForumBaseActivity implements View.OnClickListener {
	String topicId;
	String postId;
	String draftKey;
	String loadedText;
	EditText replyEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.forum_reply_post);
		topicId = getIntent().getStringExtra("ARG_TOPIC_ID");
		postId = getIntent().getStringExtra("ARG_POST_ID");
		// Keyed by topic, not post, so replies to different posts of one topic share a draft:
		// module 7 and topic 12 give REPLY_7_12.
		draftKey = "REPLY_" + moduleId + "_" + topicId;
		replyEditText = (EditText) findViewById(R.id.reply);
		findViewById(R.id.send).setOnClickListener(this);
		ReplyDraft draft = (ReplyDraft) appContext.cacheManager.cache.get(draftKey);
		if (draft == null && getIntent().getBooleanExtra("ARG_QUOTE", false)) {
			new LoadQuoteTask(this).execute();
		}
		offerDraft(draft, draft == null ? null : new RestoreDraftClickListener(this, draft));
	}

	@Override
	public void onClick(View view) {
		new ReplyPostTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		onBackPressed(new SaveReplyClickListener(this), new DiscardReplyClickListener(this), replyEditText);
	}
}
