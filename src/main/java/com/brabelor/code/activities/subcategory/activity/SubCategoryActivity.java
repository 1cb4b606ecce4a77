/*
 * Shows the sub categories of one category in a grid and sends a tap to the next screen. onCreate
 * builds the presenter before setUpToolbar, because the toolbar setup reads the CATEGORY_NAME
 * extra and asks the presenter for the matching entries. The presenter then calls back either
 * setAdapter or finishActivity. A tap in the adapter reaches onSubCategoryClicked, the presenter
 * looks at the entry's type, and one of launchSubCategoryScreen, launchLyricsScreen or
 * launchBaseActivity opens the next screen. The activity's list and the presenter's list hold the
 * same entries in the same order, so a grid position indexes both.
 */
package com.brabelor.code.activities.subcategory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.R;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.automation.views.BannerAd;
import com.brabelor.code.activities.shayari.activity.ShayariActivity;
import com.brabelor.code.activities.subcategory.adapter.SubCategoryAdapter;
import com.brabelor.code.activities.subcategory.subcategorypresenter.SubCategoryPresenter;
import com.brabelor.code.activities.subcategory.subcategoryview.SubCategoryView;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;

import java.util.ArrayList;

public class SubCategoryActivity extends AppCompatActivity implements SubCategoryView {

    public RecyclerView rvSubCategory;
    public SubCategoryPresenter subCategoryPresenter;
    /**
     * Own copy of the entries shown in the grid, filled by setAdapter; the launch methods and the
     * analytics label read titles from it at the same position the presenter uses.
     */
    public ArrayList<CategoryModelClass> alSubCategories;
    /**
     * Category name taken from the CATEGORY_NAME extra and used as the toolbar title; it stays
     * empty when the extra is missing.
     */
    public String strHeader;

    /**
     * The list and header start empty, so setTitle gets an empty title and the list lookups find
     * no entries when no CATEGORY_NAME extra was passed.
     */
    public SubCategoryActivity() {
        alSubCategories = new ArrayList<>();
        strHeader = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        rvSubCategory = findViewById(R.id.rv_sub_categories);
        // The presenter must exist before setUpToolbar runs, since that method calls it with the
        // category name; its constructor also reads this activity back through getAppContext.
        subCategoryPresenter = new SubCategoryPresenter(this);
        new BannerAd(this).setupAdMob("Sub Category Activity", findViewById(R.id.sub_ll_ads));
        setUpToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper.getInstance(this).onStart(getResources().getString(R.string.google_analytics), "Sub Category Activity Started");
    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Sub Category Activity Stopped");
        super.onStop();
    }

    /**
     * Method to set Up Sub Category Adapter
     */
    @Override
    public void setAdapter(ArrayList<CategoryModelClass> alSubCategories) {
        // Clearing first means a later call replaces the entries rather than appending to them.
        this.alSubCategories.clear();
        this.alSubCategories.addAll(alSubCategories);
        setUpAdapter(this.alSubCategories);
    }

    /**
     * Method to  set up Toolbar
     */
    private void setUpToolbar() {
        Intent intent = getIntent();
        // Without the extra the presenter is never asked for data, so the grid stays empty and the
        // title blank.
        if (intent.getExtras() != null && intent.hasExtra("CATEGORY_NAME")) {
            strHeader = intent.getExtras().getString("CATEGORY_NAME");
            // This can call back setAdapter, or finishActivity when nothing matches, before the
            // toolbar below has been set up.
            subCategoryPresenter.getCategoryArray(strHeader);
            setAnalyticsData("Sub Category : " +  strHeader);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(strHeader);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    /**
     * Method to set Up Sub Category Adapter
     */
    private void setUpAdapter(ArrayList<CategoryModelClass> alSubCategories) {
        // AppConstants.SUB_LIST gives the number of grid columns; each call builds a new layout
        // manager and adapter over this activity's list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, AppConstants.SUB_LIST, LinearLayoutManager.VERTICAL, false);
        rvSubCategory.setLayoutManager(layoutManager);
        SubCategoryAdapter subCatAdapter = new SubCategoryAdapter(this, alSubCategories);
        rvSubCategory.setAdapter(subCatAdapter);
    }

    /**
     * Logs one event under the screen name, with the same text as both the action and the label.
     */
    public void setAnalyticsData(String strLabel) {
        AnalyticsHelper.getInstance(this).TrackEvent("Sub Category Activity",
                strLabel, strLabel, null);
    }

    /**
     * Method to Get Request From Sub Category Adapter to parse data
     */
    public void onSubCategoryClicked(int iPosition) {
        // The presenter picks the next screen first; the title logged afterwards comes from this
        // activity's copy at the same position.
        subCategoryPresenter.onSubCategorySelected(iPosition);
        setAnalyticsData("Sub Category Selected: " +  alSubCategories.get(iPosition).getTitle());
    }

    /**
     * Method to Launch Base Activity from Sub Category Presenter
     */
    @Override
    public void launchBaseActivity(int iPosition) {
        // The position is not used here, because the presenter has already stored the navigation
        // items for BaseActivity in the shared data container.
        LaunchSongScreen();
    }

    /**
     * Method To Launch Songs Screen
     */
    private void LaunchSongScreen() {
        Intent intent = new Intent(this, BaseActivity.class);
        // The notification flag is forwarded only when the extra exists and is true, so
        // BaseActivity receives it only in that case.
        if (getIntent() != null) {
            if (getIntent().hasExtra("NOTIFICATION_CLICK")) {
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().getBoolean("NOTIFICATION_CLICK")) {
                        intent.putExtra("NOTIFICATION_CLICK", getIntent().getExtras().getBoolean("NOTIFICATION_CLICK"));
                    }
                }
            }
        }
        // The presenter puts the selected entry at position 1 of the home items it builds, right
        // after Home.
        intent.putExtra("FIRST_FRAGMENT_INDEX", 1);
        // REORDER_TO_FRONT brings a BaseActivity that is already in the task to the front instead
        // of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void launchSubCategoryScreen(int iPosition) {
        // Opens a new instance of this screen for a nested category; the tapped title becomes its
        // CATEGORY_NAME, which the presenter there filters by.
        Intent intent = new Intent(this, SubCategoryActivity.class);
        intent.putExtra("CATEGORY_NAME", alSubCategories.get(iPosition).getTitle());
        startActivity(intent);
    }

    @Override
    public void launchLyricsScreen(int iPosition) {
        Intent intent = new Intent(this, ShayariActivity.class);
        intent.putExtra("SHAYARI_LIST_ACTIVITY_NAME", alSubCategories.get(iPosition).getTitle());
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; true is returned for every item, so all of
        // them count as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
