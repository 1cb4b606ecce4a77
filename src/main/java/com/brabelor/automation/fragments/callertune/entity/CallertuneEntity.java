package com.brabelor.automation.fragments.callertune.entity;

/**
 * Layout and view ids of the caller tune dialog, filled by ClassValuesIds.
 */
public class CallertuneEntity {
    public int iCallertuneLayout;
    public int iCallertuneTitle;
    public int iCallertuneBtnActivate;
    public int iCallertuneSpinner;
}
