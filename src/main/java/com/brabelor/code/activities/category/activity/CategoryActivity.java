/*
 * Home screen that lists categories in a grid. The presenter is built after the views are found,
 * and it supplies the category list through setAdapter and controls whether the title image shows.
 * A tap on a cell reaches onCategoryClicked from the adapter, and the presenter then picks one of
 * the launch methods. Each launched screen receives the category title, and a true
 * NOTIFICATION_CLICK extra from this screen's intent is passed on. Back is routed to the
 * presenter's exit dialog, and analytics start and stop with the activity.
 */
package com.brabelor.code.activities.category.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.R;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.code.activities.category.adapter.CategoryAdapter;
import com.brabelor.code.activities.category.categorypresenter.CategoryPresenter;
import com.brabelor.code.activities.category.categoryview.CategoryView;
import com.brabelor.code.activities.shayari.activity.ShayariActivity;
import com.brabelor.code.activities.subcategory.activity.SubCategoryActivity;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity implements CategoryView {

    public Context mContext;
    public ImageView ivHomeTitle;
    public RecyclerView rvCategories;

    public CategoryPresenter categoryPresenter;
    /**
     * setAdapter replaces its contents; positions from taps, launches and span lookups all index
     * into this list.
     */
    public ArrayList<CategoryModelClass> alCategories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setUpViews();

        categoryPresenter = new CategoryPresenter(this);
        categoryPresenter.getCategoryArray();
        categoryPresenter.viewHomeTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper.getInstance(this).onStart(getResources().getString(R.string.google_analytics), "Category Activity Started");
    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Category Activity Stopped");
        super.onStop();
    }

    /**
     * Sets all views and ids
     */
    private void setUpViews() {
        ivHomeTitle = findViewById(R.id.category_iv_home_title);
        rvCategories = findViewById(R.id.rv_categories);
    }

    @Override
    public void setAdapter(ArrayList<CategoryModelClass> alCategoryData) {
        // Cleared and refilled rather than reassigned, so the span lookup, which reads this field,
        // and the adapter work on the same list.
        alCategories.clear();
        alCategories.addAll(alCategoryData);
        setUpAdapter(alCategories);
    }

    private void setUpAdapter(ArrayList<CategoryModelClass> alList) {
        // HOME_LIST is the number of columns in the grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, AppConstants.HOME_LIST, GridLayoutManager.VERTICAL, false);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two or more columns each item uses its own span count, e.g. with HOME_LIST
                // 3 a span of 3 fills a row and a span of 1 takes a third. With one column every
                // item spans the whole row.
                if (AppConstants.HOME_LIST >= 2) {
                    return alCategories.get(position).getiSpanCount();
                } else {
                    return AppConstants.HOME_LIST;
                }
            }
        });
        rvCategories.setLayoutManager(mLayoutManager);
        CategoryAdapter categoryRecyclerAdapter = new CategoryAdapter(CategoryActivity.this, alList);
        rvCategories.setAdapter(categoryRecyclerAdapter);
    }

    @Override
    public Context getAppContext() {
        mContext = CategoryActivity.this;
        return CategoryActivity.this;
    }

    public void onCategoryClicked(int position) {
        categoryPresenter.onCategorySelected(position);
        setAnalyticsData("Category Selected : " + alCategories.get(position).getTitle());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the screen here; what happens is left to
        // the presenter's exit dialog.
        categoryPresenter.showExitDialog();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void launchSubCategoryScreen(int currentPosition) {
        Intent intent = new Intent(CategoryActivity.this, SubCategoryActivity.class);
        // The extra is copied only when present and true; a false or missing flag leaves the new
        // intent without it.
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_CLICK") && getIntent().getExtras() != null)
            if (getIntent().getExtras().getBoolean("NOTIFICATION_CLICK"))
                intent.putExtra("NOTIFICATION_CLICK", (getIntent().getExtras().getBoolean("NOTIFICATION_CLICK")));
        intent.putExtra("CATEGORY_NAME", alCategories.get(currentPosition).getTitle());
        startActivity(intent);
    }

    @Override
    public void launchLyricsScreen(int currentIndex) {
        Intent intent = new Intent(CategoryActivity.this,  ShayariActivity.class);
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_CLICK") && getIntent().getExtras() != null)
            if (getIntent().getExtras().getBoolean("NOTIFICATION_CLICK"))
                intent.putExtra("NOTIFICATION_CLICK", (getIntent().getExtras().getBoolean("NOTIFICATION_CLICK")));
        intent.putExtra("SHAYARI_LIST_ACTIVITY_NAME", alCategories.get(currentIndex).getTitle());
        startActivity(intent);
    }

    private void LaunchSongScreen() {
        Intent intent = new Intent(CategoryActivity.this, BaseActivity.class);
        intent.putExtra("FIRST_FRAGMENT_INDEX", 1);
        // REORDER_TO_FRONT brings an existing BaseActivity instance to the top instead of stacking
        // a new one, and FIRST_FRAGMENT_INDEX 1 is passed along.
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void launchBaseActivity(int currentIndex) {
        // The index is ignored; every call opens the same screen.
        LaunchSongScreen();
    }

    @Override
    public void hideHomeTitle() {
        // INVISIBLE keeps the title's space in the layout, unlike GONE.
        ivHomeTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showHomeTitle() {
        ivHomeTitle.setVisibility(View.VISIBLE);
    }

    public void setAnalyticsData(String strLabel) {
        AnalyticsHelper.getInstance(this).TrackEvent("Category Activity", strLabel, strLabel, null);

    }
}
