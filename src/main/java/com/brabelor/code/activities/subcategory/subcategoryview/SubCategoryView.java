package com.brabelor.code.activities.subcategory.subcategoryview;

import android.content.Context;

import com.brabelor.automation.entities.network.CategoryModelClass;

import java.util.ArrayList;

/**
 * View of the sub-category grid: shows the sub-categories and opens the base activity for the
 * selected one.
 */
public interface SubCategoryView {

    void setAdapter(ArrayList<CategoryModelClass> alSubCategories);

    Context getAppContext();

    void launchBaseActivity(int iPosition);

    void launchSubCategoryScreen(int iPosition);

    void launchLyricsScreen(int iPosition);

    void finishActivity();
}
