package com.brabelor.automation.fragments.wallpaper.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.automation.fragments.wallpaper.adapter.WallpaperAdapter;

import java.util.ArrayList;

/**
 * View of the wallpaper grid: takes the wallpaper list and gives access to its grid.
 */
public interface IFragmentWallpaperView {

    Context getAppContext();

    GridLayoutManager getFragmentGridLayoutManager();

    RecyclerView getRecyclerView();

    void finishActivity();

    void refreshVisibleItem(WallpaperAdapter.ViewHolder holder, int position);

    void setWallpaperList(ArrayList<WallpapersCls> wallpapersItems);
}
