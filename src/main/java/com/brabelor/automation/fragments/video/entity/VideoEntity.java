package com.brabelor.automation.fragments.video.entity;

/**
 * Layout and view ids of the video list and its rows, filled by ClassValuesIds.
 */
public class VideoEntity {
    public int iVideoLayout;
    public int iRVVideo;
    public int iShimmerViewLayout;

    // Row views
    public int iAdapterItemLayout;
    public int iIVPhoto;
    public int iIVDownload;
    public int iIVDownloadCancel;
    public int iIVPlayPause;
    public int iTVTitle;
    public int iPBDownload;

    public int iAppIcon;
}
