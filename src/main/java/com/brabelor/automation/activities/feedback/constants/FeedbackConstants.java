package com.brabelor.automation.activities.feedback.constants;

/**
 * Constants of the feedback screen.
 */
public class FeedbackConstants {

	// Recipients of the feedback mail, as Intent.EXTRA_EMAIL takes them
	public static final String[] EMAIL_ID = {"feedback@example.com"};
}
