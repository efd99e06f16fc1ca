package com.wellaren.model.forum;

/**
 * A topic as the topic list shows it.
 */
public final class ForumTopic {
	public String id;
	public String postId;
	public String title;
	public String author;

	public ForumTopic(String id, String postId, String title, String author) {
		this.id = id;
		this.postId = postId;
		this.title = title;
		this.author = author;
	}

	/** The adapter's rows show the title. */
	@Override
	public String toString() {
		return title;
	}
}
