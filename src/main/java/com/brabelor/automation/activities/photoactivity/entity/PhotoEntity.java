package com.brabelor.automation.activities.photoactivity.entity;

/**
 * Layout and view ids of the wallpaper viewer and its pager item, and the screen title, filled by
 * ClassValuesIds.
 */
public class PhotoEntity {
    public int iPhotoActivityLayout;
    public int iPhotoItemPagerLayout;
    public int iToolbar;
    public int iPhotoViewPager;
    public int iPhotoThumb;
    public int iBtnSetWallPaper;
    public int iPhotoBannerAdLayout;
    public String strPhotoActivityTitle;
}
