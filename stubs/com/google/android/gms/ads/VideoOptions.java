/*
 * Stand-in for the Google Mobile Ads SDK's VideoOptions: how video creatives in native ads should
 * play. There is no ad server here, so no video ever plays and the options are not kept.
 */
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
