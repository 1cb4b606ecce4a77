package com.brabelor.mvp.analytics;

import android.content.Context;

import com.brabelor.automation.utils.MyLog;

/**
 * Keeps the tracking id and the current screen, and writes each screen start, stop and event to
 * the log.
 */
public class AnalyticsHelper {

    public static final String TAG = "AnalyticsHelper";
    private static AnalyticsHelper analyticsHelper;
    public String strTrackingId;
    public String strScreenName;

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (analyticsHelper == null) {
            analyticsHelper = new AnalyticsHelper();
        }
        return analyticsHelper;
    }

    public void onStart(String trackingId, String screenName) {
        strTrackingId = trackingId;
        strScreenName = screenName;
        MyLog.d(TAG, "[" + strTrackingId + "] " + screenName);
    }

    public void onStop(String screenName) {
        MyLog.d(TAG, "[" + strTrackingId + "] " + screenName);
        strScreenName = null;
    }

    /**
     * The value is optional and may be null.
     */
    public void TrackEvent(String category, String action, String label, Long value) {
        MyLog.d(TAG, "[" + strTrackingId + "] " + strScreenName + " : " + category + " / " + action
                + " / " + label + (value != null ? " / " + value : ""));
    }
}
