package com.brabelor.code.activities.categorysearch.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.R;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.automation.views.BannerAd;
import com.brabelor.code.activities.categorysearch.adapter.CategorySearchAdapter;
import com.brabelor.code.activities.categorysearch.categorysearchpresenter.CategorySearchPresenter;
import com.brabelor.code.activities.categorysearch.categorysearchview.ICategorySearchView;
import com.brabelor.code.activities.shayari.activity.ShayariActivity;
import com.brabelor.code.activities.subcategory.activity.SubCategoryActivity;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;

import java.util.ArrayList;

/**
 * Search screen over the category list. mShownCategories holds whatever list the presenter last
 * pushed, full or filtered, so adapter positions always index into it rather than into the
 * presenter's full list.
 */
public class CategorySearchActivity extends AppCompatActivity implements ICategorySearchView {

    public ArrayList<CategoryModelClass> mShownCategories = new ArrayList<>();
    public CategorySearchPresenter categorySearchPresenter;
    public Context mContext;
    public MenuItem searchViewItem;
    public SearchView searchView;
    public RecyclerView rvCategories;

    private void LaunchSongScreen() {
        Intent intent = new Intent(CategorySearchActivity.this, BaseActivity.class);
        // The flag is forwarded only when present and true, so BaseActivity sees the extra only
        // for a notification launch; a false or missing value adds nothing.
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_CLICK") && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("NOTIFICATION_CLICK")) {
            intent.putExtra("NOTIFICATION_CLICK", getIntent().getExtras().getBoolean("NOTIFICATION_CLICK"));
        }
        // BaseActivity opens on the fragment at index 1; index 0 of the home items built by the
        // presenter is the fixed "Home" entry, so 1 is the selected category.
        intent.putExtra("FIRST_FRAGMENT_INDEX", 1);
        // REORDER_TO_FRONT reuses an existing BaseActivity instance in the task instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Initializing Views and Other Classes
     */
    private void initViewAndSupportClasses() {
        mContext = CategorySearchActivity.this;
        categorySearchPresenter = new CategorySearchPresenter(this);
        rvCategories = findViewById(R.id.rv_activity_category_search);
        // This must run after rvCategories is found, because the presenter can call setAdapter
        // straight away, which uses the RecyclerView.
        categorySearchPresenter.getAllSearchCategoryList();
    }

    private void setSearchCategoryAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, AppConstants.HOME_LIST, GridLayoutManager.VERTICAL, false);
        rvCategories.setLayoutManager(layoutManager);
        CategorySearchAdapter categorySearchAdapter = new CategorySearchAdapter(this, mShownCategories);
        rvCategories.setAdapter(categorySearchAdapter);
    }

    /**
     * Method for setting up the banner add
     */
    private void setUpBannerAd() {
        BannerAd bannerAd = new BannerAd(this);
        bannerAd.setupAdMob("Category Search Activity", findViewById(R.id.ll_ads_activity_category_search));
    }

    /**
     * Setup to Toolbar
     */
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_activity_category_search);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.app_name));
    }


    /**
     * Closing search view and setting it to default state (ie shows search icon on toolbar)
     */
    @Override
    public void closeSearchView() {
        //Check if search view is available or null
        if (searchViewItem != null)
            searchViewItem.collapseActionView();
        if (searchView != null) {
            searchView.clearFocus();
            searchView.setIconified(true);
            searchView.setIconifiedByDefault(true);

            // Use this code to collapse and set default state of search view
            searchView.onActionViewCollapsed(); // This will collapse the action view and set to default state (ie shows search icon on toolbar).
        }
    }

    /**
     * Finish this activity
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * This method will return the activity context
     *
     * @return activity context
     */
    @Override
    public Context getAppContext() {
        return mContext;
    }

    /**
     * Method for launching base activity with fragment
     *
     * @param mPosition Selected category position in real categories
     */
    @Override
    public void launchBaseActivity(int mPosition) {
        LaunchSongScreen();
    }

    /**
     * Launch the lyrics screen with the category selected
     *
     * @param mPosition - category selected position
     */
    @Override
    public void launchLyricsScreen(int mPosition) {
        Intent intent = new Intent(CategorySearchActivity.this, ShayariActivity.class);
        intent.putExtra("SHAYARI_LIST_ACTIVITY_NAME", mShownCategories.get(mPosition).getTitle());
        startActivity(intent);
    }

    /**
     * Launch the sub category screen with the category selected
     *
     * @param mPosition - category selected position
     */
    @Override
    public void launchSubCategoryScreen(int mPosition) {
        boolean isNotificationClick = false;
        // Unlike LaunchSongScreen, this always sends NOTIFICATION_CLICK, false when the launching
        // intent lacks it.
        if (getIntent().hasExtra("NOTIFICATION_CLICK") && getIntent().getExtras() != null) {
            isNotificationClick = getIntent().getExtras().getBoolean("NOTIFICATION_CLICK");
        }
        Intent intent = new Intent(CategorySearchActivity.this, SubCategoryActivity.class);
        intent.putExtra("CATEGORY_NAME", mShownCategories.get(mPosition).getTitle());
        intent.putExtra("NOTIFICATION_CLICK", isNotificationClick);
        startActivity(intent);
    }

    /**
     * This method will get called on Back Pressed
     */
    @Override
    public void onBackPressed() {
        // Back does not finish directly; the presenter shows an exit dialog instead.
        categorySearchPresenter.showExitDialog();
    }

    /**
     * Method will get called when Category will get clicked
     *
     * @param position - Clicked position
     */
    public void onCategoryClicked(int position) {
        // position refers to the possibly filtered visible list, so the title is mapped back to
        // its index in the presenter's full list before the type lookup. Duplicate titles resolve
        // to the first match.
        int actualCategoryPosition = categorySearchPresenter.getActualSearchListPosition(mShownCategories.get(position).getTitle());
        categorySearchPresenter.onCategorySelected(position, actualCategoryPosition);
        setAnalyticsData("Category Selected : " + mShownCategories.get(position).getTitle());
    }

    /**
     * Android Activity Override Event
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_search);

        // Toolbar setup comes before the presenter is built, because the presenter may finish the
        // activity or show a snackbar while it loads data.
        setUpToolbar();
        initViewAndSupportClasses();
        setUpBannerAd();
    }

    /**
     * This method initialize the search button present on toolbar
     *
     * @param menu Menu
     * @return boolean
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_search_menu, menu);

        searchViewItem = menu.findItem(R.id.menu_search_activity);
        // A SearchView is created in code and attached as the action view rather than read from
        // the menu XML; closeSearchView depends on both references set here.
        searchView = new SearchView(this);
        searchViewItem.setActionView(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke; returning false leaves the default SearchView
                // handling in place.
                categorySearchPresenter.getSearchItemCategoryList(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                categorySearchPresenter.getSearchItemCategoryList(query);
                return false;
            }
        });

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper.getInstance(this).onStart(getResources().getString(R.string.google_analytics), "Category Search Activity Started");
    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Category Search Activity Stopped");
        super.onStop();
    }

    /**
     * Set the baseList Adapter
     *
     * @param mSearchList
     */

    @Override
    public void setAdapter(ArrayList<CategoryModelClass> mSearchList) {
        // The list is refilled in place and a new adapter is built each time, so the grid always
        // reflects the latest list, whether full or filtered.
        mShownCategories.clear();
        mShownCategories.addAll(mSearchList);
        setSearchCategoryAdapter();
    }

    /**
     * Method to set Analytical data
     *
     * @param data data to be tracked
     */
    public void setAnalyticsData(String data) {
        AnalyticsHelper.getInstance(this).TrackEvent("Category Search Activity", data, data, null);
    }
}
