/*
 * Pager adapter that builds one page per block of songs from a single list; each page is a
 * vertical RecyclerView driven by a SongsListPagerItemAdapter over that page's slice. The
 * RecyclerView built for each page is recorded by page index in recyclerViewsList, so callers can
 * reach a page's list through getRecyclerView. Row events from every page go to the one
 * IPagerItemController passed in.
 */
package com.brabelor.automation.fragments.pager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.pager.entity.SongsListPagerEntity;
import com.brabelor.automation.listeners.IPagerItemController;
import com.brabelor.dm.DownloadManager;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

/**
 * Splits one song list into pages of songsPerPage songs. Each page is its own vertical
 * RecyclerView.
 */
public class SongListPagerAdapter extends PagerAdapter {

    public Context context ;
    public DownloadManager downloadManager ;
    public ArrayList<AudioCls> songsListPager ;
    public SongsListPagerEntity songsListPagerEntity ;
    public IPagerItemController iPagerItemController ;
    public BaseUtilities baseUtilities ;
    /**
     * Page size shared by getCount and getItemAudioList, so the two always agree on where pages
     * break.
     */
    public int songsPerPage = 50  ;
    public boolean isShowCallerTune ;
    public ArrayList<RecyclerView> recyclerViewsList ;

    public SongListPagerAdapter(Context context, ArrayList<AudioCls> songsListPager, SongsListPagerEntity songsListPagerEntity,BaseUtilities baseUtilities, boolean isShowCallerTune,DownloadManager downloadManager,IPagerItemController iPagerItemController)
    {
        this.context = context ;
        this.songsListPagerEntity = songsListPagerEntity ;
        this.songsListPager = songsListPager ;
        this.iPagerItemController = iPagerItemController ;
        this.baseUtilities = baseUtilities ;
        this.isShowCallerTune = isShowCallerTune ;
        recyclerViewsList = new ArrayList<>();
        this.downloadManager = downloadManager ;
    }

    @Override
    public int getCount()
    {
        // Ceiling division. For example, 120 songs give 120/50 = 2 with a remainder of 20, so 3
        // pages; 100 songs give exactly 2 pages; an empty list gives 0 pages.
        return (songsListPager.size()%songsPerPage ==0 )?(songsListPager.size()/songsPerPage):((songsListPager.size()/songsPerPage)+1) ;
    }

    public RecyclerView getRecyclerView(int pos)
    {
        if(pos>=0 && pos<recyclerViewsList.size())
        {
            // Indexed by page position as set in instantiateItem; a page not built yet is null.
            return recyclerViewsList.get(pos);
        }
        else
        {
            return null;
        }

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        RecyclerView recyclerView ;
        LinearLayoutManager linearLayoutManager ;
        SongsListPagerItemAdapter songsListPagerItemAdapter ;

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view is attached below through container.addView.
        View view = layoutInflater.inflate(songsListPagerEntity.iSongsListPagerItemLayout,null);

        recyclerView = view.findViewById(songsListPagerEntity.iSongsListPagerRecyclerView) ;
        // The page adapter receives a new list holding only this page's songs, so later changes to
        // songsListPager reach a page only when that page is instantiated again.
        songsListPagerItemAdapter = new SongsListPagerItemAdapter(context,songsListPagerEntity,getItemAudioList(position),downloadManager,baseUtilities,isShowCallerTune,iPagerItemController) ;
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(songsListPagerItemAdapter);

        // Inserted at child index 0 of the pager container.
        container.addView(view,0);
        // Kept at its page position, whichever order the pages are built in; a rebuilt page
        // replaces its old view.
        while(recyclerViewsList.size()<=position)
        {
            recyclerViewsList.add(null);
        }
        recyclerViewsList.set(position,recyclerView);

        return view;
    }



    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // The key returned by instantiateItem is the page view itself, so matching is by identity.
        return view == object ;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // Only the view is removed here; the page's RecyclerView stays in recyclerViewsList until
        // that position is built again.
        container.removeView((View)object);
    }

    // Songs shown on the given page, songsPerPage per page
    private ArrayList<AudioCls> getItemAudioList(int position)
    {
        ArrayList<AudioCls> audioItemList = new ArrayList<>();
        // For page 2, start is 100 and end is 150; with 120 songs the size check stops at index
        // 119, so the last page holds 20 songs.
        int start = position*songsPerPage ;
        int end = start+songsPerPage ;
        for(int index=start ; index < end && index < songsListPager.size() ; index++)
        {
            audioItemList.add(songsListPager.get(index));
        }

        return audioItemList;
    }
}
