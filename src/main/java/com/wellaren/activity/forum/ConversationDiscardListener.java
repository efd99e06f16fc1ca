/*
 * Dialog button handler that drops the draft cached for this conversation under the activity's
 * cacheKey, then closes the activity without sending anything.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

final class ConversationDiscardListener implements DialogInterface.OnClickListener {
	
	final ForumNewConversationActivity activity;
	
	ConversationDiscardListener(ForumNewConversationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.appContext.cacheManager.cache.remove(activity.cacheKey);
		activity.finish();
	}
	
}
