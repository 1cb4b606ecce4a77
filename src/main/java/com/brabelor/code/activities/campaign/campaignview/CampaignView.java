package com.brabelor.code.activities.campaign.campaignview;

import android.content.Context;

/**
 * View of the voting campaign screen: loads the campaign page and ends the campaign.
 */
public interface CampaignView {

	Context getAppContext();

	void endCampaign();

	void finishActivity();

	void showProgressDialog();

	void hideProgressDialog();

	void startCampaign(String strCampaignUrl);
}
