package com.brabelor.automation.fragments.singlelist.entity;

/**
 * Layout and view ids of the single song list and its rows, filled by ClassValuesIds. The color
 * fields hold resolved ARGB colors, not resource ids.
 */
public class SongsListEntity {
    public int iSongsListLayout;
    public int iSongsListRecyclerView;
    public int iSongsListItemLayout;

    // Row views
    public int iSongsListTitle;
    public int iSongsListArtist;
    public int iSongsListDownload;
    public int iSongsListPlaying;
    public int iSongsListDownloadCancel;
    public int iSongsListProgress;
    public int iSongsListRingtone;
    public int iSongsListCallerTune;
    public int iSongsListFavourite;

    // Raw animation of the playing row, and colors
    public int iSongsListPlayingAnimation;
    public int iSongsListDefaultColor;
    public int iSongsListHighlightColor;
    public int iSongsListIconFavDefault;
    public int iSongsListIconFavSelected;

    // Native ad slot
    public int iSongsListNativeAdRootLayout;
    public int iSongsListNativeAdFrameLayout;
    public int iSongsListNativeAdProgress;
}
