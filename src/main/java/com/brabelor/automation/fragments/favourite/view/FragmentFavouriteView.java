/*
 * Callbacks through which the favourites screen receives its FavouriteEntity, exposes a Context
 * and can be asked to close.
 */
package com.brabelor.automation.fragments.favourite.view;

import android.content.Context;

import com.brabelor.automation.fragments.favourite.entity.FavouriteEntity;

/**
 * View of the favourites screen.
 */
public interface FragmentFavouriteView {

    void getFavouriteEntity(FavouriteEntity favouriteEntity);

    void finishActivity();

    Context getAppContext();
}
