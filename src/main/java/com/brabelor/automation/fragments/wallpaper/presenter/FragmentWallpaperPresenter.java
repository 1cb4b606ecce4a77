/*
 * Loads the fragment's wallpapers from the shared home items, picking the entry named by the
 * fragment's "POSITION" argument and handing its list back through setWallpaperList.
 */
package com.brabelor.automation.fragments.wallpaper.presenter;

import android.os.Bundle;

import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.automation.fragments.wallpaper.fragment.FragmentWallpaper;
import com.brabelor.automation.fragments.wallpaper.view.IFragmentWallpaperView;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class FragmentWallpaperPresenter {
  public IFragmentWallpaperView wallpaperView;
  public BaseUtilities utilities;

  public FragmentWallpaperPresenter(IFragmentWallpaperView wallpaperView) {
    this.wallpaperView = wallpaperView;
    utilities = new BaseUtilities(wallpaperView.getAppContext());
  }

  public void getWallPaperList()
  {
    // The view must be a FragmentWallpaper, because its arguments are read through a cast; a
    // missing bundle, a missing key or position -1 leaves the list unset.
    Bundle bundle=((FragmentWallpaper)wallpaperView).getArguments();
    if(bundle!=null&&bundle.containsKey("POSITION"))
      if(bundle.getInt("POSITION")!=-1) {
        // The position indexes the shared home item list directly.
        ArrayList<WallpapersCls> alWallpaper=DataContainer.getInstance().getAlHomeItems().get(bundle.getInt("POSITION")).getAlWallpaper();
        // An empty list shows a snackbar instead, and no adapter is created.
        if(alWallpaper.size()>0)
        {
          wallpaperView.setWallpaperList(alWallpaper);
        }
        else
          utilities.showSnackBar("Wallpaper list not available");
      }
  }
}
