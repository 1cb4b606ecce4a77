/*
 * Reads the saved campaign URL and drives the view. A non-blank URL shows the progress dialog and
 * starts the page, while a blank one only shows a snackbar. Completion hides the dialog, thanks
 * the user and ends the campaign.
 */
package com.brabelor.code.activities.campaign.campaignpresenter;

import com.brabelor.code.activities.campaign.campaignview.CampaignView;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;
import com.brabelor.mvp.utilities.preference.BasePreferences;

/**
 * 
 * Loads the voting campaign and handles its completion
 *
 */
public class CampaignPresenter {

	public CampaignView campaignView;
	public BaseUtilities baseUtilities;
	public BasePreferences basePreferences;
	
	public CampaignPresenter(CampaignView campaignView) {
		this.campaignView = campaignView;
		baseUtilities = new BaseUtilities(campaignView.getAppContext());
		basePreferences = new BasePreferences(campaignView.getAppContext());
	}

    /**
     * Called after completion of campaign ( means any user has voted successfully ! )
     */
	public void campaignComplete() {
		campaignView.hideProgressDialog();
		baseUtilities.showSnackBar("Thanks for vote..");
		campaignView.endCampaign();
	}

	/**
	 * Gets campaign URL to load inside webview
	 */
	public void getCampaignUrlToLoad() {
		// Falls back to the AppConstants value when nothing is saved under ADMOB_CAMPAIGN_ID.
		String strCampaignUrl = basePreferences.getSavedString("ADMOB_CAMPAIGN_ID", AppConstants.ADMOB_CAMPAIGN_AD_UNIT_ID);
		if(strCampaignUrl != null && !strCampaignUrl.equalsIgnoreCase("")){
			// The dialog is shown first; the view dismisses it in onPageFinished or on completion.
			campaignView.showProgressDialog();
			campaignView.startCampaign(strCampaignUrl);
		}else {
			baseUtilities.showSnackBar("Campaign URL blank !");	
		}
		
	}
}
