package com.wellaren.context;

/**
 * The feed screens, numbered from 1 as AdTriggerMap indexes them.
 */
public final class FeedViewType {
	public static final int ARTICLE_LIST = 1;
	public static final int ARTICLE_VIEW = 2;
	public static final int VISIT_WEBSITE = 3;
	public static final int IMAGE_VIEWER = 4;
	public static final int VIDEO_PLAYER = 5;
}
