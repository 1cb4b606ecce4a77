package com.brabelor.automation.activities.youtubeplayer.entity;

/**
 * Layout of the YouTube player screen and the id of its YouTube fragment, filled by
 * ClassValuesIds.
 */
public class YoutubeEntity {
    public int iYoutubeLayout;
    public int iYoutubeFragment;
}
