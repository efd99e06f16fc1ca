/*
 * Dialog button handler that copies a cached TopicDraft's subject and body back into the new-topic
 * form, replacing the current text; the form has no recipient field.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

final class TopicRestoreListener implements DialogInterface.OnClickListener {

	final ForumNewTopicActivity activity;
	final TopicDraft draft;
	
	TopicRestoreListener(ForumNewTopicActivity activity, TopicDraft draft) {
		this.activity = activity;
		this.draft = draft;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.subjectEditText.setText(draft.subject);
		activity.bodyEditText.setText(draft.body);
	}
}
