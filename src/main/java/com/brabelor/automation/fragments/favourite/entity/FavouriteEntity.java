package com.brabelor.automation.fragments.favourite.entity;

/**
 * Layout and view ids of the favourites screen and its rows, filled by ClassValuesIds. The color
 * fields hold resolved ARGB colors, not resource ids.
 */
public class FavouriteEntity {
    public int iFavouriteLayout;
    public int iFavouriteItemLayout;
    public int iFavouriteRecyclerView;

    // Row views
    public int iFavouriteItemDownloadProgress;
    public int iFavouriteItemFavourite;
    public int iFavouriteItemTitle;
    public int iFavouriteItemArtist;
    public int iFavouriteItemDownload;
    public int iFavouriteItemDownloadCancel;
    public int iFavouriteItemRingtone;
    public int iFavouriteItemPlayPause;

    // Raw animation, colors and the play icon (drawable id)
    public int iFavouriteItemPlayingSongAnimation;
    public int iFavouriteItemDefaultColor;
    public int iFavouriteItemHighlightColor;
    public int iFavouriteItemIconFavouriteDefault;
    public int iFavouriteItemIconFavouriteSelected;
    public int iFavouriteItemIconPlay;

    // Native ad slot
    public int iFavouriteItemNativeAdRootLayout;
    public int iFavouriteItemNativeAdFrameLayout;
    public int iFavouriteItemNativeAdProgress;
}
