package com.brabelor.automation.fragments.pager.entity;

/**
 * Layout and view ids of the two-tab pager song list, its pages and rows, filled by
 * ClassValuesIds. The color fields hold resolved ARGB colors, not resource ids.
 */
public class SongsListPagerEntity {
    public int iSongsListPagerLayout;

    // Tabs; backgrounds are drawable ids
    public int iSongListPagerTabContainer;
    public int iSongsListPagerEnglishTab;
    public int iSongsListPagerHindiTab;
    public int iRoundedLeftBack;
    public int iRoundedRightBack;
    public int iRoundedTransparentBack;
    public int iRoundedBackTextColor;
    public int iRoundedTransparentBackTextColor;

    // English pager
    public int iSongListPagerEnglishContainer;
    public int iSongListPagerEnglish;
    public int iSongListPagerEnglishLeft;
    public int iSongListPagerEnglishRight;
    public int iSongListPagerEnglishPage;

    // Hindi pager
    public int iSongListPagerHindiContainer;
    public int iSongListPagerHindi;
    public int iSongListPagerHindiLeft;
    public int iSongListPagerHindiRight;
    public int iSongListPagerHindiPage;

    // Page layout and its list
    public int iSongsListPagerItemLayout;
    public int iSongsListPagerItemListLayout;
    public int iSongsListPagerRecyclerView;

    // Row views
    public int iSongsListPagerTitle;
    public int iSongsListPagerArtist;
    public int iSongsListPagerDownload;
    public int iSongsListPagerDownloadCancel;
    public int iSongsListPagerProgress;
    public int iSongsListPagerRingtone;
    public int iSongsListPagerCallerTune;
    public int iSongsListPagerFavourite;
    public int iSongListPagerPlayingIcon;

    // Colors
    public int iSongsListPagerDefaultColor;
    public int iSongsListPagerHighlightColor;
    public int iSongsListPagerIconFavDefault;
    public int iSongsListPagerIconFavSelected;

    // Native ad slot
    public int iSongsListPagerNativeAdRootLayout;
    public int iSongsListPagerNativeAdFrameLayout;
    public int iSongsListPagerNativeAdProgress;
}
