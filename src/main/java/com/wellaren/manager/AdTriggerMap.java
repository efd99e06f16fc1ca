package com.wellaren.manager;

/**
 * The interstitial trigger of each FeedViewType (index type - 1): 1 visit website, 2 article view,
 * 3 image viewer, 4 video player; 0 shows none.
 */
final class AdTriggerMap {
	static final int[] triggerTypes = { 0, 2, 1, 3, 4 };
}
