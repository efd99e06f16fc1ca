/*
 * Holds a reply's text for the draft cache, along with the activity it was taken from.
 */
package com.wellaren.activity.forum;

public final class ReplyDraft
{
	final ForumReplyPostActivity activity;
	String text;

	public ReplyDraft(ForumReplyPostActivity activity1)
	{
		activity = activity1;
	}

	public ReplyDraft(ForumReplyPostActivity activity1, String replyText)
	{
		activity = activity1;
		text = replyText;
	}
}
