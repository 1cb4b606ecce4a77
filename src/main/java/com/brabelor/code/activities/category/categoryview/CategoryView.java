package com.brabelor.code.activities.category.categoryview;

import android.content.Context;

import com.brabelor.automation.entities.network.CategoryModelClass;

import java.util.ArrayList;

/**
 * View of the category grid: shows the categories and the home title, and opens the screen of the
 * selected category.
 */
public interface CategoryView {

    void setAdapter(ArrayList<CategoryModelClass> alCategoryData);

    Context getAppContext();

    void finishActivity();

    void launchSubCategoryScreen(int currentPosition);

    void launchLyricsScreen(int currentIndex);

    void launchBaseActivity(int currentIndex);

    void hideHomeTitle();

    void showHomeTitle();
}
