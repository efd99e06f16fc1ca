/*
 * When the dialog button is pressed, puts a cached reply draft's text back into the reply box. The
 * draft itself stays in the cache and the activity stays open.
 */
package com.wellaren.activity.forum;

import android.content.DialogInterface;

final class RestoreDraftClickListener implements DialogInterface.OnClickListener
{
    final ReplyDraft draft;
    final ForumReplyPostActivity activity;

    RestoreDraftClickListener(ForumReplyPostActivity forumreplypostactivity, ReplyDraft replydraft)
    {
    	activity = forumreplypostactivity;
        draft = replydraft;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        activity.replyEditText.setText(draft.text);
    }
}
