/*
 * Dialog button handler that writes a cached MessageDraft's recipient, subject and body back into
 * the activity's input fields, replacing their current contents.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

final class MessageRestoreListener implements DialogInterface.OnClickListener {

	final ForumNewMessageActivity activity;
	final MessageDraft draft;
	
	MessageRestoreListener(ForumNewMessageActivity activity, MessageDraft draft) {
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
