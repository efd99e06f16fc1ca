/*
 * Removes the cached reply draft stored under the activity's draftKey, then closes the activity.
 * SaveReplyClickListener writes to that same key.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

final class DiscardReplyClickListener
    implements DialogInterface.OnClickListener
{
	final ForumReplyPostActivity activity;
	
	DiscardReplyClickListener (ForumReplyPostActivity forumreplypostactivity)
	{
		activity = forumreplypostactivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		activity.appContext.cacheManager.cache.remove(activity.draftKey);
		activity.finish();
	}
}
