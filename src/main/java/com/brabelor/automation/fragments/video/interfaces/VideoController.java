package com.brabelor.automation.fragments.video.interfaces;

/**
 * Clicks on a video row, passed from VideoAdapter to the video list.
 */
public interface VideoController {

    void onDownloadCancelClicked(int position);

    void onDownloadClicked(int position);

    void onItemClick(int position);
}
