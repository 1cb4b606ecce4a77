package com.brabelor.automation.fragments.aboutus.entity;

/**
 * Layout and view ids of the about-us screen, with its text (HTML) and the two logo links,
 * filled by ClassValuesIds.
 */
public class AboutEntity {
    public int iAboutUsLayout;
    public int iIVClient;
    public String strClientUrl;
    public int iIVBrabelor;
    public String strBrabelorUrl;
    public int iTVAboutUs;
    public String strAboutUs;
    public int iTVFeedback;
}
