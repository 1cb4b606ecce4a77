package com.brabelor.automation.entities.classes;

/**
 * Layout and view ids of the native ads shown inside lists, one set for the app install ad and
 * one for the content ad.
 */
public class EntityNativeAdvanceList {
    public int fl_adplaceholder;

    // App install ad
    public int layout_ad_app_install;
    public int appinstall_headline;
    public int appinstall_body;
    public int appinstall_call_to_action;
    public int appinstall_app_icon;
    public int appinstall_price;
    public int appinstall_stars;
    public int appinstall_store;

    // Content ad
    public int layout_ad_app_content;
    public int appcontent_headline;
    public int appcontent_image;
    public int appcontent_body;
    public int appcontent_call_to_action;
    public int contentad_logo;
    public int contentad_advertiser;
}
