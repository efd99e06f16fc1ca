/*
 * Composes a new topic in the forum ARG_FORUM_ID. A draft cached for this module and forum is
 * offered on start, and the send button starts the posting task. Back with text in subject or body
 * offers to save or discard it.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellaren.R;

/**
 * Posts a new topic to a forum of the module (ARG_FORUM_ID).
 */
public class ForumNewTopicActivity extends ForumBaseActivity implements View.OnClickListener {
	String forumId;
	String draftKey;
	EditText subjectEditText;
	EditText bodyEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.forum_new_topic);
		forumId = getIntent().getStringExtra("ARG_FORUM_ID");
		// Module 7 and forum 3 give TOPIC_7_3; without the extra the key ends in null, so all such
		// drafts of a module share one slot.
		draftKey = "TOPIC_" + moduleId + "_" + forumId;
		subjectEditText = (EditText) findViewById(R.id.subject);
		bodyEditText = (EditText) findViewById(R.id.body);
		findViewById(R.id.send).setOnClickListener(this);
		TopicDraft draft = (TopicDraft) appContext.cacheManager.cache.get(draftKey);
		offerDraft(draft, draft == null ? null : new TopicRestoreListener(this, draft));
	}

	@Override
	public void onClick(View view) {
		new PostNewTopicTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		onBackPressed(new SaveDraftClickListener(this), new DiscardDraftClickListener(this), subjectEditText, bodyEditText);
	}
}
