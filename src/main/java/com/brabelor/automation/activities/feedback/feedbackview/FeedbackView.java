package com.brabelor.automation.activities.feedback.feedbackview;

import android.content.Context;

import com.brabelor.automation.activities.feedback.entity.FeedbackEntity;

/**
 * View of the feedback form: takes its entity and sends the feedback text.
 */
public interface FeedbackView {

	Context getAppContext();

	void finishActivity();

	void getFeedbackEntity(FeedbackEntity mFeedbackEntity);

	void shareFeedback(String strFeedback);
}
