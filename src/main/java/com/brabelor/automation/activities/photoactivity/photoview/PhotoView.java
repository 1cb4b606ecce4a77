package com.brabelor.automation.activities.photoactivity.photoview;

import android.content.Context;

import com.brabelor.automation.entities.network.WallpapersCls;

import java.util.ArrayList;

/**
 * View of the wallpaper viewer: shows the downloaded wallpapers in its pager.
 */
public interface PhotoView {

    void setPhotoListAdapter(ArrayList<WallpapersCls> wallpapersList);

    void finishActivity();

    Context getAppContext();
}
