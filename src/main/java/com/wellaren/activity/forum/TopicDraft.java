/*
 * Holds a new topic's subject and body for the draft cache; the one-argument constructor leaves
 * both null.
 */
package com.wellaren.activity.forum;

public final class TopicDraft
{
	String body;
	final ForumNewTopicActivity activity;
	String subject;

	public TopicDraft(ForumNewTopicActivity activity)
	{
		this.activity = activity;
	}

	public TopicDraft(ForumNewTopicActivity activity1, String subjectText, String bodyText)
	{
		activity = activity1;
		subject = subjectText;
		body = bodyText;
	}
}
