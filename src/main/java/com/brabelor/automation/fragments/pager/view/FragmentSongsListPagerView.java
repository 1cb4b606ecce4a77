package com.brabelor.automation.fragments.pager.view;

import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.pager.entity.SongsListPagerEntity;

import java.util.ArrayList;

/**
 * View of the two-tab pager song list: takes its entity and the song list of each tab.
 */
public interface FragmentSongsListPagerView {

    void getSongsListEntity(SongsListPagerEntity songsListPagerEntity);

    void finishActivity();

    void setEnglishPagerList(ArrayList<AudioCls> alEnglishSongsList);

    void setHindiPagerList(ArrayList<AudioCls> alHindiSongsList);
}
