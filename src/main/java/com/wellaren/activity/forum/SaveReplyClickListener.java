/*
 * Caches the reply box text as a ReplyDraft under the activity's draftKey for one month, then
 * closes the activity. DiscardReplyClickListener removes the same key.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

import com.wellaren.cache.CacheDuration;

final class SaveReplyClickListener
    implements DialogInterface.OnClickListener
{
	final ForumReplyPostActivity activity;

    SaveReplyClickListener(ForumReplyPostActivity forumreplypostactivity)
    {
    	activity = forumreplypostactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        activity.appContext.cacheManager.cache.put(activity.draftKey, new ReplyDraft(activity, activity.replyEditText.getText().toString()), CacheDuration.ONE_MONTH.duration, true, false);
        activity.finish();
    }
}
