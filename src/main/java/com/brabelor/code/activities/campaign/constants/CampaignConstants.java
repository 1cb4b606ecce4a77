package com.brabelor.code.activities.campaign.constants;

import com.brabelor.code.activities.campaign.activity.CampaignActivity;

/**
 * Constants of the campaign screen.
 */
public class CampaignConstants {

	// The screen that the base activity's campaign timer starts
	public static final Class<?> TAG_CLASS = CampaignActivity.class;
}
