package com.brabelor.automation.fragments.wallpaper.entity;

/**
 * Layout and view ids of the wallpaper grid and its items, filled by ClassValuesIds.
 */
public class WallpaperEntity {
    public int iWallpaperList;
    public int iWallpaperListLayout;
    public int iWallpaperItemLayout;
    public int iWallpaperThumb;
    public int iWallpaperDownload;
    public int iWallpaperDownloadProgress;
    public int iWallpaperBlurView;
    public int iDefaultLauncherIcon;
    public int iShimmerViewLayout;
}
