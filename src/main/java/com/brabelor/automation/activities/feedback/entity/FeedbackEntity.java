package com.brabelor.automation.activities.feedback.entity;

/**
 * Layout and view ids of the feedback form and the app name it reports, filled by
 * ClassValuesIds.
 */
public class FeedbackEntity {
	public int iFeedbackLayout;
	public int iToolbar;
	public String strAppName;

	// Feedback category
	public int iRBDesign;
	public int iRBContent;
	public int iRBTechnical;

	// Priority
	public int iRBLow;
	public int iRBMedium;
	public int iRBHigh;

	public int iETComments;
	public int iBtnSubmit;
}
