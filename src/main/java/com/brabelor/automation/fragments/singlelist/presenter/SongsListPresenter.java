/*
 * Fetches the shared SongsListEntity from the EntityContainer singleton and hands it to the view,
 * or asks the view to finish its activity when none is stored.
 */
package com.brabelor.automation.fragments.singlelist.presenter;

import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.fragments.singlelist.view.FragmentSongsListView;

public class SongsListPresenter{
    public EntityContainer entityContainer;
    public FragmentSongsListView fragmentSongsListView;

    public SongsListPresenter(FragmentSongsListView fragmentSongsListView) {
        entityContainer=EntityContainer.getInstance();
        this.fragmentSongsListView = fragmentSongsListView;
    }

    /**
     * Exactly one of the two view callbacks runs, synchronously, before this method returns.
     */
    public void initSongsListFragmentEntity() {
        if(entityContainer.getSongsListEntity()!=null){
            fragmentSongsListView.getSongsListEntity(entityContainer.getSongsListEntity());
        }else{
            fragmentSongsListView.finishActivity();
        }
    }
}
