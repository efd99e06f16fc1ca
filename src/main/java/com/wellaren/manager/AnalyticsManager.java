/*
 * Creates Google Analytics trackers from application metadata and sends screen views through a
 * background task. The constructor runs initTrackers, which takes the default tracker code from
 * remote metadata and falls back to the local application metadata. If neither has a non-blank
 * code, the default tracker is null. The user tracker comes only from the local metadata's user
 * code. Both trackers are package-visible fields that ScreenTrackTask reads, and trackScreen
 * starts one such task per call. A failure in either try block is logged and leaves that tracker
 * field unchanged.
 */
package com.wellaren.manager;

import android.text.TextUtils;

import com.wellaren.context.ApplicationContext;
import com.wellaren.datetime.ErrorLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * 
 * Analytics manager to track the usage
 * 
 */
public final class AnalyticsManager
{
    private GoogleAnalytics analytics;
    Tracker defaultTracker;
    Tracker userTracker;
    private ApplicationContext context;

    public AnalyticsManager(ApplicationContext context)
    {
        this.context = context;
        initTrackers();
    }

    public final void initTrackers()
    {
        analytics = GoogleAnalytics.getInstance(this.context);

        try
        {
            // Remote metadata wins only when its code is non-blank after trimming. For example, a
            // remote code of "  " falls through to the local metadata code.
            if (context.remoteMetadata != null
                    && context.remoteMetadata.VendorGoogleAnalyticUACode != null
                    && !context.remoteMetadata.VendorGoogleAnalyticUACode.trim().equals(""))
            {
                defaultTracker = analytics.newTracker(context.remoteMetadata.VendorGoogleAnalyticUACode);
            }
            else
            {
                // If context.metadata or MetadataApplication is null, the resulting exception is
                // caught below and defaultTracker keeps its prior value.
                if (context.metadata.MetadataApplication.VendorGoogleAnalyticUaCode != null
                        && !context.metadata.MetadataApplication.VendorGoogleAnalyticUaCode.trim().equals(""))
                {
                    defaultTracker = analytics.newTracker(context.metadata.MetadataApplication.VendorGoogleAnalyticUaCode);
                }
                else
                {
                    defaultTracker = null;
                }
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        // This is a separate try block, so a failure while building the default tracker does not
        // stop the user tracker from being set.
        try
        {
            // TextUtils.isEmpty treats only null or zero-length as empty, so unlike the default
            // code, whitespace is not trimmed here.
            if (!TextUtils.isEmpty(context.metadata.MetadataApplication.UserGoogleAnalyticUaCode))
                userTracker = analytics.newTracker(context.metadata.MetadataApplication.UserGoogleAnalyticUaCode);
            else
                userTracker = null;
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    public final void trackScreen(String screenName)
    {
        // Each call builds and executes a new ScreenTrackTask, which reads the tracker fields when
        // it runs rather than when it is created.
        new ScreenTrackTask(this, screenName).execute();
    }
}
