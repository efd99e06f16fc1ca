/*
 * Sends one screen-view hit to each of the owning AnalyticsManager's trackers when the task runs.
 * Each tracker is handled in its own try block, so a failure on the default tracker is logged and
 * the user tracker still gets its hit. A null tracker is skipped. The screen name is set on the
 * tracker before sending, so it stays on that tracker for its later hits.
 */
package com.wellaren.manager;

import com.wellaren.datetime.ErrorLogger;
import com.wellaren.task.BackgroundTask;
import com.google.android.gms.analytics.HitBuilders;

final class ScreenTrackTask extends BackgroundTask
{
    final AnalyticsManager owner;
    String screenName;

    public ScreenTrackTask(final AnalyticsManager owner, final String screenName) {
        super();
        this.owner = owner;
        this.screenName = screenName;
    }

    /**
     * Always returns null; the task produces no result value.
     */
    private Void sendScreenHits() {
        try {
            if (owner.defaultTracker != null) {
                owner.defaultTracker.setScreenName(screenName);
                owner.defaultTracker.send(new HitBuilders.AppViewBuilder().build());
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        try {
            if (owner.userTracker != null) {
                owner.userTracker.setScreenName(screenName);
                owner.userTracker.send(new HitBuilders.AppViewBuilder().build());
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return null;
    }

    @Override
    protected final Object doInBackground() {
        return sendScreenHits();
    }
}
