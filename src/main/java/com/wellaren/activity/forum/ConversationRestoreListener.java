/*
 * Dialog button handler that copies a cached ConversationDraft's recipient, subject and body back
 * into the activity's three input fields, overwriting whatever they currently hold.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

final class ConversationRestoreListener implements DialogInterface.OnClickListener {

	final ForumNewConversationActivity activity;
	final ConversationDraft draft;
	
	ConversationRestoreListener(ForumNewConversationActivity activity, ConversationDraft draft) {
		this.activity = activity;
		this.draft = draft;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.toInput.setText(draft.to);
		activity.subjectInput.setText(draft.subject);
		activity.bodyInput.setText(draft.body);
	}
}
