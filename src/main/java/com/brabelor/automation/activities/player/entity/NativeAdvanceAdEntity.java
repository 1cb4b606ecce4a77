package com.brabelor.automation.activities.player.entity;

/**
 * Layout and view ids of the native ad shown in the player screen, one set for the app install
 * ad and one for the content ad.
 */
public class NativeAdvanceAdEntity {

    // App install ad
    public int iNativeInstallAdLayout;
    public int iNativeInstallMVVideo;
    public int iNativeInstallTVHeadline;
    public int iNativeInstallTVBodyContent;
    public int iNativeInstallTVPrice;
    public int iNativeInstallTVStore;
    public int iNativeInstallIVImage;
    public int iNativeInstallIVAppIcon;
    public int iNativeInstallBTNCallToAction;
    public int iNativeInstallRBRating;

    // Content ad
    public int iNativeContentAdLayout;
    public int iNativeContentTVHeadline;
    public int iNativeContentTVBodyContent;
    public int iNativeContentTVAdvertiser;
    public int iNativeContentIVContentImage;
    public int iNativeContentIVContentLogo;
    public int iNativeContentBTNCallToAction;
}
