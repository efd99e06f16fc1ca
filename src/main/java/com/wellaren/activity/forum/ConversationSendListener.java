/*
 * Dialog button handler that saves the current recipient, subject and body as a ConversationDraft
 * in the cache under the activity's cacheKey for one month, then closes the activity.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

import com.wellaren.cache.CacheDuration;

final class ConversationSendListener implements DialogInterface.OnClickListener {

	final ForumNewConversationActivity activity;
	
	ConversationSendListener(ForumNewConversationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.appContext.cacheManager.cache.put(activity.cacheKey, new ConversationDraft(activity, activity.toInput.getText().toString(), activity.subjectInput.getText().toString(), activity.bodyInput.getText().toString()), CacheDuration.ONE_MONTH.duration, true, false);
		activity.finish();
	}
}
