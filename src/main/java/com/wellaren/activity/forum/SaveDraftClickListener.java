/*
 * Stores the current subject and body as a TopicDraft under the activity's draftKey for one month,
 * then closes the activity. DiscardDraftClickListener deletes the same key.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

import com.wellaren.cache.CacheDuration;

final class SaveDraftClickListener implements DialogInterface.OnClickListener
{
    final ForumNewTopicActivity activity;

    SaveDraftClickListener(ForumNewTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Both fields are read at click time, so the saved draft matches what was typed.
        activity.appContext.cacheManager.cache.put(activity.draftKey, new TopicDraft(activity, activity.subjectEditText.getText().toString(), activity.bodyEditText.getText().toString()), CacheDuration.ONE_MONTH.duration, true, false);
        activity.finish();
    }
}
