/*
 * Removes the cached new-topic draft stored under the activity's draftKey, then closes the
 * activity. SaveDraftClickListener writes to that same key.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

final class DiscardDraftClickListener implements DialogInterface.OnClickListener
{
    final ForumNewTopicActivity activity;

    DiscardDraftClickListener(ForumNewTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        activity.appContext.cacheManager.cache.remove(activity.draftKey);
        activity.finish();
    }
}
