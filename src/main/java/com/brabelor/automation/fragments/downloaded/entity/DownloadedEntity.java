package com.brabelor.automation.fragments.downloaded.entity;

/**
 * Layout and view ids of the downloaded screen with its audio and video tabs, filled by
 * ClassValuesIds. The color fields hold resolved ARGB colors, not resource ids.
 */
public class DownloadedEntity {
    public int iDownloadedLayout;

    // Tabs and lists
    public int iDownloadedTabContainer;
    public int iDownloadedTabAudio;
    public int iDownloadedTabVideo;
    public int iDownloadedRecyclerViewAudio;
    public int iDownloadedRecyclerViewVideo;

    // Tab backgrounds (drawable ids) and tab text colors
    public int iRoundedLeftBack;
    public int iRoundedRightBack;
    public int iRoundedTransparentBack;
    public int iRoundedBackTextColor;
    public int iRoundedTransparentBackTextColor;

    // Audio rows
    public int iDownloadedItemLayoutAudio;
    public int iDownloadedProgressAudio;
    public int iDownloadedFavourite;
    public int iDownloadedTitleAudio;
    public int iDownloadedArtistAudio;
    public int iDownloadedAudio;
    public int iDownloadedCancelAudio;
    public int iDownloadedRingtoneAudio;
    public int iDownloadedPlayingIcon;
    public int iDownloadedDefaultColorAudio;
    public int iDownloadedHighlightColorAudio;
    public int iDownloadedFavDefaultAudio;
    public int iDownloadedFavSelectedAudio;

    // Native ad slot of the audio rows
    public int iDownloadedNativeAdRootLayout;
    public int iDownloadedNativeAdFrameLayout;
    public int iDownloadedNativeAdProgress;

    // Video rows
    public int iDownloadedItemLayoutVideo;
    public int iDownloadedTitleVideo;
    public int iDownloadedArtistVideo;
    public int iDownloadedThumbVideo;
}
