package com.brabelor.code.activities.categorysearch.categorysearchview;

import android.content.Context;

import com.brabelor.automation.entities.network.CategoryModelClass;

import java.util.ArrayList;

/**
 * View of the searchable category grid: shows the (filtered) categories, closes the search view
 * and opens the screen of the selected category.
 */
public interface ICategorySearchView {

    void closeSearchView();

    void finishActivity();

    Context getAppContext();

    void launchBaseActivity(int mPosition);

    void launchLyricsScreen(int mPosition);

    void launchSubCategoryScreen(int mPosition);

    void setAdapter(ArrayList<CategoryModelClass> mSearchList);
}
