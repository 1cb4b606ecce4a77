/*
 * Callbacks for clicks on a row of a pager page. Each call carries the clicked position together
 * with the song list and adapter of the page it came from, so the receiver knows which list the
 * position indexes and which adapter shows that row, without keeping per-page state of its own.
 */
package com.brabelor.automation.listeners;

import android.view.View;

import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.pager.adapter.SongsListPagerItemAdapter;

import java.util.ArrayList;

/**
 * Clicks on a row of a pager page and its icons, with the page's song list and adapter.
 */
public interface IPagerItemController {

    void onPagerItemClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter);

    void onPagerItemDownloadClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter);

    void onPagerItemDownloadCancelClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter);

    /**
     * The favourite and ringtone calls also pass the clicked view, while the row, download, cancel
     * and caller tune calls pass only position, list and adapter.
     */
    void onItemFavouriteClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter, View view);

    void onPagerItemRingtoneClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter, View view);

    void onPagerItemCallertuneClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter);
}
