/*
 * Presenter for a pager fragment's view: it hands the view the pager entity held by the shared
 * EntityContainer singleton, and it splits a song list into two tab lists by tab name. Results go
 * back only through the view's setter and finish calls; no method returns a value.
 */
package com.brabelor.automation.fragments.pager.presenter;

import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.pager.view.FragmentSongsListPagerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SongsListPagerPresenter {

    public FragmentSongsListPagerView fragmentSongsListPagerView;
    public EntityContainer entityContainer;

    public SongsListPagerPresenter(FragmentSongsListPagerView fragmentSongsListPagerView) {
        entityContainer=EntityContainer.getInstance();
        this.fragmentSongsListPagerView = fragmentSongsListPagerView;
    }

    public void initSongsListFragmentPagerEntity() {
        // The view is given the pager entity when it exists, and the activity finishes otherwise.
        if(entityContainer.getSongsListPagerEntity()!=null) {
            fragmentSongsListPagerView.getSongsListEntity(entityContainer.getSongsListPagerEntity());
        }else {
            fragmentSongsListPagerView.finishActivity();
        }
    }

    /**
     * For pager type 1, each song whose tab name equals the first name, ignoring case, goes to the
     * English list, and one that equals the second name goes to the Hindi list; songs matching
     * neither are dropped. Any other type passes the whole list to the English setter and leaves
     * the Hindi list unset.
     */
    public void sortPagerSongsList(int iPagerType,String sTabName,ArrayList<AudioCls> alSongsList) {
        ArrayList<AudioCls> alEnglishSongsList=new ArrayList<>();
        ArrayList<AudioCls> alHindiSongsList=new ArrayList<>();
        if(iPagerType==1){
            // sTabName needs at least two comma-separated names, since index 1 is read; spaces are
            // not trimmed, so "A, B" gives a second name of " B" that matches no tab named "B".
            List<String> alTabNames = new ArrayList<>(Arrays.asList(sTabName.split(",")));
            for (int i=0;i <alSongsList.size();i++){
                if(alSongsList.get(i).getStrTabName().equalsIgnoreCase(alTabNames.get(0))){
                    alEnglishSongsList.add(alSongsList.get(i));
                }else if(alSongsList.get(i).getStrTabName().equalsIgnoreCase(alTabNames.get(1))){
                    alHindiSongsList.add(alSongsList.get(i));
                }
            }
            fragmentSongsListPagerView.setEnglishPagerList(alEnglishSongsList);
            fragmentSongsListPagerView.setHindiPagerList(alHindiSongsList);
        }else {
            fragmentSongsListPagerView.setEnglishPagerList(alSongsList);
        }
    }
}
