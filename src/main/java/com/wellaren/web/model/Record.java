package com.wellaren.web.model;

/**
 * A topic as the forum lists it.
 */
public class Record {
	public String id;
	public String forumId;
	public String title;
	public String author;
	/** The topic's first post. */
	public String postId;
	public int replyCount;
}
