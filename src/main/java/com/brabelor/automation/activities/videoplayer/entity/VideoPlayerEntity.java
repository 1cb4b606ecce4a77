package com.brabelor.automation.activities.videoplayer.entity;

/**
 * Layout and video view ids of the video player screen, filled by ClassValuesIds.
 */
public class VideoPlayerEntity {
    public int iVideoLayout;
    public int iVideoPlayer;
}
