/*
 * Supplies the feedback entity from the shared container to the view, or finishes the view when
 * there is none. It also turns the submitted ratings, priority and comments into one text for the
 * view to share.
 */
package com.brabelor.automation.activities.feedback.feedbackpresenter;

import com.brabelor.automation.activities.feedback.feedbackview.FeedbackView;
import com.brabelor.automation.basecontainer.EntityContainer;

public class FeedbackPresenter {

	public FeedbackView fbView;

	public EntityContainer entityContainer;

	public FeedbackPresenter(FeedbackView fbView) {
		this.fbView = fbView;
		entityContainer = EntityContainer.getInstance();
	}

	public void initFeedbackEntity() {
		if (entityContainer.getFeedbackEntity() != null) {
			fbView.getFeedbackEntity(entityContainer.getFeedbackEntity());
		} else {
			fbView.finishActivity();
		}
	}

	public void onSubmitButtonClick(String strDesignValue, String strContentValue, String strTechnicalValue,
			String strPriority, String strComments) {

		// For example, "4.0", "3.0", "5.0", "High" and "ok" give the lines "1. Design : 4.0
		// Stars", "2. Content : 3.0 Stars", "3. Technical : 5.0 Stars", "Priority : High" and
		// "Comments : ok".
		String strFeedback = "Share your experience \n 1. Design : " + strDesignValue + " Stars " + "\n 2. Content : "
				+ strContentValue + " Stars " + "\n 3. Technical : " + strTechnicalValue + " Stars" + "\n "
				+ "\nPriority : " + strPriority + "\n " + "\nComments : " + strComments;

		fbView.shareFeedback(strFeedback);
	}

}
