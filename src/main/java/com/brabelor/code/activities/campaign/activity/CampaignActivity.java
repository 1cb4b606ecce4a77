/*
 * Shows a voting campaign page in a WebView, with the URL supplied by the presenter. On creation
 * it marks the campaign as running in AppConstants and builds the presenter, which calls back
 * showProgressDialog and startCampaign. Navigation inside the page is intercepted: a URL
 * containing "thankyou" goes to the presenter's campaignComplete, which ends the campaign. The
 * close button and the back key also end it. Every exit goes through finishActivity, which clears
 * the running flag, re-enables ads and finishes.
 */
package com.brabelor.code.activities.campaign.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.R;
import com.brabelor.code.activities.campaign.campaignpresenter.CampaignPresenter;
import com.brabelor.code.activities.campaign.campaignview.CampaignView;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;

/**
 * Shows Admob campaign for voting
 *
 */
public class CampaignActivity extends AppCompatActivity implements CampaignView,View.OnClickListener {

	/**
	 * Set before the presenter is built, because the presenter's constructor reads it through
	 * getAppContext.
	 */
	public Context mContext;
	public WebView webView;
	public CampaignPresenter campaignPresenter;
	public ProgressDialog mProgressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign);		
		AppConstants.isCampaignRunning = true;
		initViewsAndSupportClasses();
	}


	@Override
	public void onBackPressed() {
		finishActivity();
		super.onBackPressed();
	}

	/**
	 * Init all views and supporting classes 
	 */
	private void initViewsAndSupportClasses() {
		mContext = CampaignActivity.this;
		campaignPresenter = new CampaignPresenter(this);
		
		findViewById(R.id.iv_close_campaign).setOnClickListener(this);
		
		webView = findViewById(R.id.webView_campaign);
		
		// Starts the load; when the saved URL is blank the presenter only shows a snackbar and no
		// page opens.
		campaignPresenter.getCampaignUrlToLoad();
	}

	@Override
	public Context getAppContext() {
		return mContext;
	}

	@Override
	public void endCampaign() {
		finishActivity();
	}

	@Override
	public void finishActivity() {
		setAnalyticsData("Voting Page Closed");
		
		// Shared flags; because the close button, back key and completion all route here, these
		// are reset whichever way the page closes.
		AppConstants.showAds = true;
		AppConstants.isCampaignRunning = false;
		
		finish();
	}

	@Override
	public void showProgressDialog() {
		mProgressDialog = ProgressDialog.show(this, "", "Please wait...", true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	@Override
	public void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void startCampaign(String strCampaignUrl) {
		if(webView != null){
			webView.loadUrl(strCampaignUrl);
			webView.setWebChromeClient(new WebChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			setAnalyticsData("Campaign URL loaded "+strCampaignUrl);
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.toLowerCase().contains("ThankYou".toLowerCase())){
						setAnalyticsData("Campaign Voting completed");
						campaignPresenter.campaignComplete();
					}else {
						view.loadUrl(url);
						setAnalyticsData("Campaign URL loaded "+url);
					}
					// True in both branches, so the WebView never navigates on its own; other
					// links are loaded explicitly above.
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					 // Closes the dialog opened before startCampaign once any page finishes
					 // loading.
					 hideProgressDialog();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_close_campaign)
			finishActivity();
		
	}

	public void setAnalyticsData(String strLabel) {
		AnalyticsHelper.getInstance(this).TrackEvent("Campaign Activity", strLabel, strLabel, null);

	}
	
}
