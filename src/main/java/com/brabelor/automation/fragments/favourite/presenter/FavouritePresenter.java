/*
 * Fetches the favourites layout entity from the shared EntityContainer singleton and hands it
 * synchronously to the view through getFavouriteEntity, or tells the view to finish its activity
 * when none is stored.
 */
package com.brabelor.automation.fragments.favourite.presenter;

import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.fragments.favourite.view.FragmentFavouriteView;

public class FavouritePresenter {

    public FragmentFavouriteView fragmentFavouriteView ;
    public EntityContainer entityContainer = EntityContainer.getInstance();

    public FavouritePresenter(FragmentFavouriteView fragmentFavouriteView)
    {
        this.fragmentFavouriteView = fragmentFavouriteView ;
    }

    public void initFavouriteFragmentEntity()
    {
        if(entityContainer.getFavouriteEntity()!=null)
        {
            fragmentFavouriteView.getFavouriteEntity(entityContainer.getFavouriteEntity());
        }
        else
        {
            fragmentFavouriteView.finishActivity();
        }

    }
}
