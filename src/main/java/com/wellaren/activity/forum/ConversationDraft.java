/*
 * Holds the recipient, subject and body text of an unsent conversation, cached by
 * ConversationSendListener and read back by ConversationRestoreListener.
 */
package com.wellaren.activity.forum;

public final class ConversationDraft {
	String to;
	String subject;
	String body;
	final ForumNewConversationActivity activity;
	
	public ConversationDraft(ForumNewConversationActivity activity) {
		this.activity = activity;
	}

	public ConversationDraft(ForumNewConversationActivity activity, String to, String subject, String body) {
		this.activity = activity;
		this.to = to;
		this.subject = subject;
		this.body = body;
	}
}
