/*
 * Holds the recipient, subject and body of an unsent message, cached by MessageSendListener and
 * restored into the form by MessageRestoreListener.
 */
package com.wellaren.activity.forum;

public final class MessageDraft {
	String to;
	String subject;
	String body;
	final ForumNewMessageActivity activity;

	public MessageDraft(ForumNewMessageActivity activity) {
		this.activity = activity;
	}

	public MessageDraft(ForumNewMessageActivity activity, String to, String subject, String body) {
		this.activity = activity;
		this.to = to;
		this.subject = subject;
		this.body = body;
	}
}
