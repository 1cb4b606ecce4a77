/*
 * Stand-in for the Google Mobile Ads SDK's VideoController: the video side of a native ad. There
 * is no ad server here, so no ad carries video: hasVideoContent() is false and the lifecycle
 * callbacks are never called.
 */
package com.google.android.gms.ads;

public class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Whether the ad has a video asset; none does here. */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
