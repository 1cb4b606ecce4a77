package com.brabelor.automation.activities.player.entity;

/**
 * Layout and view ids of the full player screen, filled by ClassValuesIds.
 */
public class PlayerEntity {
    public int iPlayerLayout;

    // Texts and controls
    public int iTvCurrentTime;
    public int iTvTotalTime;
    public int iTvSongTitle;
    public int iIvRepeat;
    public int iIvClose;
    public int iIvPlayPause;
    public int iIvNext;
    public int iIvPrevious;
    public int iIvDownload;

    // Animation, native ad frame, loader and seek bar
    public int iIvPlayerAnimatedView;
    public int iFLNativeAdvanceAd;
    public int iPBLoader;
    public int iSBProgress;

    // Drawable ids of the play/pause button
    public int iPauseIcon;
    public int iPlayIcon;
}
