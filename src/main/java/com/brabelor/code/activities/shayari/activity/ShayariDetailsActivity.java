/*
 * Shows the full text of one shayari passed in from the list screen. onCreate creates the
 * presenter and finds the text view. It then reads the title, URL and text from the intent and
 * hands them to the presenter. setShayariDetailsToShow, part of the view interface, receives the
 * text to display and whether the network was available, and picks an analytics label.
 * showProgress and hideProgress let the presenter open and close a shared progress dialog.
 */
package com.brabelor.code.activities.shayari.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.brabelor.automation.views.BannerAd;
import com.brabelor.code.activities.shayari.shayaripresenter.ShayariDetailsPresenter;
import com.brabelor.code.activities.shayari.shayariview.IShayariDetailsView;
import com.brabelor.mvp.analytics.AnalyticsHelper;

public class ShayariDetailsActivity extends AppCompatActivity implements IShayariDetailsView
{

	public Context mContext;
	public String strShayariTitle;
	public String strShayariUrl;
	public String strShayariData;
	public TextView tvShayariDetails;
	public ShayariDetailsPresenter mShayariDetailsPresenter;
	public ProgressDialog mProgressDialog;

	/**
	 * Function retrieves data from the old activity through the intents.
	 * The data is passed to the presenter, which supplies the details to show.
	 */
	private void getDataFromIntent()
	{
		Intent intent = getIntent();

		//We will get data (title, url and text) from the intent of the previous activity.
		if (null != intent.getExtras())
		{
			// Each extra is taken only when it is present and non-null. A missing one leaves its
			// field null, and the presenter is still called with whatever was found.
			if (intent.hasExtra("SHAYARI_TITLE") && null != intent.getExtras().getString("SHAYARI_TITLE"))
			{
				strShayariTitle = intent.getExtras().getString("SHAYARI_TITLE");
			}

			if (intent.hasExtra("SHAYARI_URL") && null != intent.getExtras().getString("SHAYARI_URL"))
			{
				strShayariUrl = intent.getExtras().getString("SHAYARI_URL");
			}

			if (intent.hasExtra("SHAYARI_DATA") && null != intent.getExtras().getString("SHAYARI_DATA"))
			{
				strShayariData = intent.getExtras().getString("SHAYARI_DATA");
			}

			// The presenter is called only when the intent carries extras at all. With none, no
			// text is shown and the toolbar gets a null title.
			mShayariDetailsPresenter.getShayariDetailsToShow(strShayariTitle, strShayariUrl, strShayariData);
		}
	}

	/**
	 * Creates the presenter and looks up the views.
	 */
	private void initSupportClasses()
	{
		mContext = this;
		mShayariDetailsPresenter = new ShayariDetailsPresenter(this);
		tvShayariDetails = findViewById(R.id.tv_shayari_details);
	}

	/**
	 * Setup a banner advt.
	 */
	private void setUpBannerAd()
	{
		BannerAd bannerAd = new BannerAd(this);
		bannerAd.setupAdMob("Shayari Details Activity", findViewById(R.id.ll_ads_container_shayari_details));
	}

	private void setUpToolbar()
	{
		Toolbar toolbar = findViewById(R.id.toolbar_shayari_details);
		// strShayariTitle is null here if getDataFromIntent found no title.
		toolbar.setTitle(strShayariTitle);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(getResources().getColor(R.color.colorStatusBar));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void finishActivity()
	{
		finish();
	}

	@Override
	public Context getAppContext()
	{
		return mContext;
	}

	@Override
	public void hideProgress()
	{
		// Does nothing when no dialog was ever shown or it is already closed, so it can be called
		// more than once.
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shayari_details);
		initSupportClasses();
		// Order matters here: the presenter and text view must exist before the intent is read,
		// and the title must be read before setUpToolbar uses it.
		getDataFromIntent();
		setUpToolbar();
		setUpBannerAd();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
			finish();

		return true;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsHelper.getInstance(this).onStart(getResources().getString(R.string.google_analytics), "Shayari Details Activity Started");
	}

	@Override
	public void onStop()
	{
		AnalyticsHelper.getInstance(this).onStop("Shayari Details Activity Stopped");
		super.onStop();
	}

	public void setAnalyticsData(String label)
	{
		AnalyticsHelper.getInstance(this).TrackEvent("Shayari Details Activity", label, label, null);
	}

	@Override
	public void setShayariDetailsToShow(String shayariTitle, String shayariUrl, String shayariData, boolean isNetworkAvailable)
	{

		if (isNetworkAvailable)
		{
			// There are three labels. Network up with non-empty text counts as loaded from the
			// URL, network up with null or empty text counts as a URL failure, and no network
			// counts as loaded from text.
			if (shayariData != null && !shayariData.equalsIgnoreCase(""))
				setAnalyticsData("Shayari loaded from url " + shayariUrl);
			else
				setAnalyticsData("Shayari unable to load from url " + shayariUrl);
		}
		else
			setAnalyticsData("Shayari load from text");

		// The text is shown in every case, whatever label was sent.
		tvShayariDetails.setText(shayariData);

	}

	@Override
	public void showProgress()
	{
		mProgressDialog = ProgressDialog.show(this, "", "Please wait...", true);
		// Back dismisses the dialog, but a touch outside it does not.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();

	}

}
