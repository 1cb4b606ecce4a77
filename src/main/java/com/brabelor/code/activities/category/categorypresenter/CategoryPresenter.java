package com.brabelor.code.activities.category.categorypresenter;

import android.content.Context;

import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.code.activities.category.categoryview.CategoryView;
import com.brabelor.code.activities.categorysearch.categorysearchpresenter.CategorySearchPresenter;
import com.brabelor.code.activities.categorysearch.categorysearchview.ICategorySearchView;
import com.brabelor.mvp.constants.AppConstants;

import java.util.ArrayList;

/**
 * Presenter of the category grid. The grid does what the category search does, without the
 * search, so CategorySearchPresenter does the work and this presenter stands in as its view,
 * handing each call on to the grid.
 */
public class CategoryPresenter implements ICategorySearchView {

    public CategoryView categoryView;
    public CategorySearchPresenter categorySearchPresenter;

    public CategoryPresenter(CategoryView categoryView) {
        this.categoryView = categoryView;
        categorySearchPresenter = new CategorySearchPresenter(this);
    }

    /**
     * Shows all categories from the DataContainer
     */
    public void getCategoryArray() {
        categorySearchPresenter.getAllSearchCategoryList();
    }

    /**
     * Shows the home title when the JSON's HomeTitle is 1
     */
    public void viewHomeTitle() {
        if (AppConstants.HOME_TITLE == 1) {
            categoryView.showHomeTitle();
        } else {
            categoryView.hideHomeTitle();
        }
    }

    /**
     * Opens the selected category; the grid shows the full list, so its position is the actual one
     *
     * @param position selected position
     */
    public void onCategorySelected(int position) {
        categorySearchPresenter.onCategorySelected(position, position);
    }

    public void showExitDialog() {
        categorySearchPresenter.showExitDialog();
    }

    @Override
    public void closeSearchView() {
        // The grid has no search view.
    }

    @Override
    public void finishActivity() {
        categoryView.finishActivity();
    }

    @Override
    public Context getAppContext() {
        return categoryView.getAppContext();
    }

    @Override
    public void launchBaseActivity(int currentIndex) {
        categoryView.launchBaseActivity(currentIndex);
    }

    @Override
    public void launchLyricsScreen(int currentIndex) {
        categoryView.launchLyricsScreen(currentIndex);
    }

    @Override
    public void launchSubCategoryScreen(int currentPosition) {
        categoryView.launchSubCategoryScreen(currentPosition);
    }

    @Override
    public void setAdapter(ArrayList<CategoryModelClass> alCategoryData) {
        categoryView.setAdapter(alCategoryData);
    }
}
