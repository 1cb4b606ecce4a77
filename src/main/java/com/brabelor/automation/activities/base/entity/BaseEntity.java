package com.brabelor.automation.activities.base.entity;

import com.brabelor.automation.entities.classes.NotificationEnt;

/**
 * Configuration of the base activity, filled by ClassValuesIds: the layout and view ids of the
 * toolbar, fragment container, banner ads, mini player and more-apps strip, plus the share texts,
 * the now-playing notification and the campaign screen class.
 */
public class BaseEntity {

    // Layout, toolbar, fragment container and banner ads
    public int iBaseLayout;
    public int iBaseToolbar;
    public int iBasePlayerLayout;
    public int iBaseToolbarTitle;
    public int iBaseMenu;
    public int iBaseFragmentContainer;
    public int iBaseBannerAdContainer;
    public int iBaseBannerAdLayout;

    // Mini player; the repeat and play/pause icons are drawable ids, the rest view ids
    public boolean isSongRepeatRequired;
    public int iBasePlayerRepeat;
    public int iBasePlayerRepeatOff;
    public int iBasePlayerRepeatOne;
    public int iBasePlayerRepeatAll;
    public int iBasePlayerTitle;
    public int iBasePlayerPlayPause;
    public int iBasePlayerSeekBar;
    public int iBasePlayerCurrentTime;
    public int iBasePlayerTotalTime;
    public int iBasePlayerDownload;
    public int iBasePlayerNext;
    public int iBasePlayerPrevious;
    public int iBasePlayerPlayIcon;
    public int iBasePlayerPauseIcon;

    // Share app
    public String iShareSubject;
    public String iShareText;
    public String iShareTitle;
    public String iShareType;
    public String iChooserTitle;

    // Now-playing notification
    public boolean isSongPlayingNotificationRequired;
    public NotificationEnt notificationEnt;

    // More apps and Play Store
    public boolean isMoreAppRequired;
    public int iMoreAppsList;
    public int iMoreAppsListLayout;
    public int iThumbMoreApp;
    public int iMoreAppsIcon;
    public int iMoreAppsContainer;
    public String iPlayStoreLink;
    public int iRelativeLayoutMoreApps;
    public int iRelativeLayoutPlayStore;

    // Screen started by the campaign timer
    public Class<?> campaignClass;
    public int iAppIcon;
}
