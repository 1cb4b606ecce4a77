package com.brabelor.automation.activities.rateus.entity;

/**
 * Layout, view and drawable ids of the rate-us screen, and the app name and package used for the
 * Play Store link, filled by ClassValuesIds.
 */
public class RateUsEntity {
    public int iRateUsLayout;
    public String strAppName;
    public String strPackageName;

    // One view and one animated drawable for each rating choice
    public int iTVPoor;
    public int iTVAverage;
    public int iTVGood;
    public int iPoorIcon;
    public int iAvgIcon;
    public int iGoodIcon;
}
