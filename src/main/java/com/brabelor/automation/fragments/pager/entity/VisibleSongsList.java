/*
 * Holds the song list, layout manager, adapter and RecyclerView of one pager list so they travel
 * as one object; the constructor stores the references it is given, and each getter returns one of
 * them.
 */
package com.brabelor.automation.fragments.pager.entity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.pager.adapter.SongsListPagerItemAdapter;

import java.util.ArrayList;

public class VisibleSongsList {
    public LinearLayoutManager visibleLayoutManager;
    public ArrayList<AudioCls> visibleSongList;
    public SongsListPagerItemAdapter visibleListItemAdapter;
    public RecyclerView recyclerView;

    /**
     * Nothing is copied or checked: the list passed in is the same object the getter returns, so
     * changes made through either reference show in both, and a null argument is stored and
     * returned as null.
     */
    public VisibleSongsList(ArrayList<AudioCls> visibleSongList,LinearLayoutManager visibleLayoutManager,SongsListPagerItemAdapter visibleListItemAdapter, RecyclerView mRecyclerView){

        this.visibleSongList=visibleSongList;
        this.visibleLayoutManager=visibleLayoutManager;
        this.visibleListItemAdapter=visibleListItemAdapter;
        this.recyclerView=mRecyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayoutManager getVisibleLayoutManager() {
        return visibleLayoutManager;
    }

    public SongsListPagerItemAdapter getVisibleListItemAdapter() {
        return visibleListItemAdapter;
    }

    public ArrayList<AudioCls> getVisibleSongList() {
        return visibleSongList;
    }

}
