/*
 * Shows the shayari of one category as a vertical list and opens a details screen for the tapped
 * item. onCreate builds the presenter, then the toolbar step reads the category name from the
 * intent and asks the presenter for that category's items out of DataContainer's lyrics. The items
 * come back through showListOfShayari, which copies them into alShayari and attaches a fresh
 * adapter. That adapter draws its rows through the same presenter and routes taps to
 * onShayariItemClick, which reads alShayari. Analytics events are sent on start, on stop, when a
 * category opens and when an item is tapped.
 */
package com.brabelor.code.activities.shayari.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.R;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.Lyrics;
import com.brabelor.automation.views.BannerAd;
import com.brabelor.code.activities.shayari.adapter.ShayariListAdapter;
import com.brabelor.code.activities.shayari.shayaripresenter.ShayariPresenter;
import com.brabelor.code.activities.shayari.shayariview.IShayariView;
import com.brabelor.mvp.analytics.AnalyticsHelper;

import java.util.ArrayList;

public class ShayariActivity extends AppCompatActivity implements IShayariView
{
	public ShayariPresenter shayariPresenter;
	/**
	 * Holds the items last delivered by showListOfShayari. onShayariItemClick indexes it with the
	 * adapter position, so it must list the same items, in the same order, as the presenter's list
	 * the adapter draws from.
	 */
	public ArrayList<Lyrics> alShayari = new ArrayList<>();
	public RecyclerView rvShayariList;
	public ShayariListAdapter shayariListAdapter;
	public DataContainer dataContainer;
	public LinearLayoutManager linearLayoutManager;
	public Context context;

	private void initSupportClasses()
	{
		context = this;
		dataContainer = DataContainer.getInstance();
		shayariPresenter = new ShayariPresenter(this);
	}

	/**
	 * Function to setup a recycler view and bind data to it.
	 */
	private void setShayariAdapter()
	{
		rvShayariList = findViewById(R.id.rv_text);
		rvShayariList.setVisibility(View.VISIBLE);

		// A new adapter is built on every delivery, and it reads its rows from the presenter
		// rather than from alShayari.
		shayariListAdapter = new ShayariListAdapter(this, shayariPresenter);
		linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rvShayariList.setLayoutManager(linearLayoutManager);
		rvShayariList.setAdapter(shayariListAdapter);
	}

	/**
	 * Function setup AdMob to show a banner in an activity.
	 */
	private void setUpBannerAd()
	{
		BannerAd bannerAd = new BannerAd(this);
		bannerAd.setupAdMob("Shayari Activity", findViewById(R.id.ll_ads_container));
	}

	private void setUpToolbar()
	{
		Toolbar toolbar = findViewById(R.id.text_toolbar);
		Intent intent = getIntent();

		String strActivityName = null;

		// Without this extra, strActivityName stays null: the toolbar keeps its default title, no
		// sub-category event is sent, and null is passed to the presenter as the category.
		if (null != intent.getExtras() && null != intent.getExtras().getString("SHAYARI_LIST_ACTIVITY_NAME"))
		{
			strActivityName = intent.getExtras().getString("SHAYARI_LIST_ACTIVITY_NAME");
			setAnalyticsData("Sub Category : " + strActivityName);
			toolbar.setTitle(strActivityName);
		}

		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		try
		{
			// The status bar colour call exists only from Lollipop on, and any failure here is
			// printed so that the rest of the setup still runs.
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

		//the presenter picks the shayari of this category from the stored lyrics
		//and hands them back through showListOfShayari.
		shayariPresenter.getListOfShayariFromCategory(strActivityName, dataContainer.getAlLyrics());
	}

	@Override
	public void finishActivity()
	{
		finish();
	}

	@Override
	public Context getAppContext()
	{
		return context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shayari_list);
		// initSupportClasses must come first, since setUpToolbar uses the presenter and
		// dataContainer it creates.
		initSupportClasses();
		setUpToolbar();
		setUpBannerAd();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up navigation just closes this screen. True is returned for every item, so no menu item
		// falls through to the default handling.
		if (item.getItemId() == android.R.id.home)
			finish();

		return true;
	}

	@Override
	public void onShayariItemClick(View v, int position)
	{
		final Intent intent = new Intent(this, ShayariDetailsActivity.class);
		// Title, URL and text are passed as extras that ShayariDetailsActivity reads back under
		// the same keys.
		intent.putExtra("SHAYARI_TITLE", alShayari.get(position).getTitle());
		intent.putExtra("SHAYARI_URL", alShayari.get(position).getStrLyricsUrl());
		intent.putExtra("SHAYARI_DATA", alShayari.get(position).getStrLyricsText());
		setAnalyticsData("Shayari Clicked : " + alShayari.get(position).getTitle());
		startActivity(intent);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsHelper.getInstance(this).onStart(getResources().getString(R.string.google_analytics), "Shayari Activity Started");
	}

	@Override
	public void onStop()
	{
		// The stop event is sent before super.onStop, mirroring onStart, which sends its event
		// after super.onStart.
		AnalyticsHelper.getInstance(this).onStop("Shayari Activity Stopped");
		super.onStop();
	}

	public void setAnalyticsData(String label)
	{
		AnalyticsHelper.getInstance(this).TrackEvent("Shayari Activity", label, label, null);
	}

	@Override
	public void showListOfShayari(ArrayList<Lyrics> alShayari)
	{
		// Clearing and then copying keeps the same list object while replacing its contents, so a
		// repeated delivery does not append duplicates.
		this.alShayari.clear();
		this.alShayari.addAll(alShayari);
		setShayariAdapter();
	}
}
