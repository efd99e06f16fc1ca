/*
 * Fetches quoted text for a reply in the background and pre-fills the activity's body field with
 * it. doInBackground asks the forum manager for the quote of the activity's message, and
 * onPostExecute stores it in quoteData and uses it, or falls back to the activity's quoteBody when
 * it is empty. Progress is shown before the request and hidden after it in every outcome.
 */
package com.wellaren.activity.forum;

import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.manager.ResponseWrapper;
import com.wellaren.task.BackgroundTask;

final class ConversationQuoteTask extends BackgroundTask {

	final ForumNewConversationActivity activity;
	
	ConversationQuoteTask(ForumNewConversationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResponseWrapper responseWrapper = (ResponseWrapper) result;
		if (responseWrapper != null && responseWrapper.success) {
			activity.quoteData = (String) responseWrapper.data;
			// An empty server quote falls back to quoteBody, parsed as HTML into plain text; with
			// neither, the body field is left unchanged.
			if (TextUtils.isEmpty(activity.quoteData)) {
				if (activity.quoteBody != null && !activity.quoteBody.isEmpty()) {
					activity.quoteBody = Html.fromHtml(activity.quoteBody).toString().trim();
					if (activity.quoteBody.endsWith("\n")) {
						activity.quoteBody = activity.quoteBody.substring(0, activity.quoteBody.length() - 1);
					}
					// The flattened text is wrapped in [QUOTE] tags as it is.
					activity.bodyInput.setText("[QUOTE]" + activity.quoteBody + "[/QUOTE]\n");
					// The cursor goes to the end so typing continues after the quote.
					activity.bodyInput.setSelection(activity.bodyInput.getText().length());
				}
			} else {
				// One trailing newline is dropped before one is added back, so "text\n" and "text"
				// both end up as "text\n".
				if (activity.quoteData.endsWith("\n")) {
					activity.quoteData = activity.quoteData.substring(0, activity.quoteData.length() - 1);
				}
				activity.bodyInput.setText(activity.quoteData + "\n");
				activity.bodyInput.setSelection(activity.bodyInput.getText().length());
			}
		} else {
			String message = activity.getString(R.string.standard_error_message);
			if (responseWrapper != null && responseWrapper.message != null && responseWrapper.message.length() > 0) {
				message = message + " " + responseWrapper.message;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
		activity.hideProgress();
		
	}

	@Override
	protected final Object doInBackground() {
		return activity.appContext.forumManager.getConversationQuote(activity.moduleId, activity.conversationId, activity.messageId);
	}

	@Override
	protected final void onCancelled() {
	}

}
