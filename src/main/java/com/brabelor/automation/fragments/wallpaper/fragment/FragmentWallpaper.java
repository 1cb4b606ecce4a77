/*
 * Shows one category's wallpapers in a two-column grid and keeps each row in step with the
 * activity's downloads. On attach it casts the host to BaseActivity and registers as its download
 * listener. onCreate takes the shared WallpaperEntity, whose layout and list ids onCreateView then
 * inflates. setupViews builds the grid and asks FragmentWallpaperPresenter for the list, which
 * comes back through setWallpaperList and creates the adapter. Download callbacks and clicks map
 * URLs or positions onto alWallpaper, then either redraw the affected row or open
 * PhotoViewerActivity for a completed download.
 */
package com.brabelor.automation.fragments.wallpaper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.photoactivity.activity.PhotoViewerActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.automation.fragments.wallpaper.adapter.WallpaperAdapter;
import com.brabelor.automation.fragments.wallpaper.entity.WallpaperEntity;
import com.brabelor.automation.fragments.wallpaper.presenter.FragmentWallpaperPresenter;
import com.brabelor.automation.fragments.wallpaper.view.IFragmentWallpaperView;
import com.brabelor.automation.listeners.DownloadListener;
import com.brabelor.automation.listeners.IFragmentController;
import com.brabelor.automation.utils.MyLog;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.Downloader;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.io.File;
import java.util.ArrayList;

public class FragmentWallpaper extends Fragment implements IFragmentWallpaperView, DownloadListener, IFragmentController {
  public static final String TAG = "Fragment Wallpaper";
  public WallpaperAdapter wallpaperAdapter;
  public RecyclerView rvWallpapers;
  public GridLayoutManager gridLayoutManager;
  public ArrayList<WallpapersCls> alWallpaper;
  public BaseActivity baseAct;
  public BaseUtilities baseUtilities;
  public WallpaperEntity wallpaperEntity;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // wallpaperEntity is set in onCreate, which runs before this. When the container holds none,
    // the app is restarted instead of inflating a layout, and the base implementation's view is
    // returned.
    if (wallpaperEntity != null) {
      View view = inflater.inflate(wallpaperEntity.iWallpaperListLayout, container, false);
      setupViews(view);
      return view;
    } else {
      BaseUtilities utilities = new BaseUtilities(getContext());
      utilities.restartApp(baseAct);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be a BaseActivity; any other context throws ClassCastException here.
    baseAct = (BaseActivity) context;
    baseAct.setDownloadListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wallpaperEntity = EntityContainer.getInstance().getWallpaperEntity();
  }

  /**
   * Opens the viewer at the clicked wallpaper. The position is converted from an index in the
   * category's list to an index among the completed downloads of the whole library, the list the
   * viewer pages through.
   */
  private void launchPhotoActivity(int position) {
    ArrayList<WallpapersCls> alCompletedItems = new ArrayList<>();
    String url = alWallpaper.get(position).getStrWLink();
    String path=baseAct.downloadManager.getFilePath(url);
    // A null path means the download manager has no file for this URL, so the viewer is not
    // opened.
    if (path!=null) {
      // the viewer shows the library's downloaded wallpapers, so map the position into that list
      ArrayList<WallpapersCls> alWallpaperLib = DataContainer.getInstance().getAlWallpaperLib();
      for (int i = 0; i < alWallpaperLib.size(); i++) {
        if (baseAct.downloadManager.getStatus(alWallpaperLib.get(i).getStrWLink()) == DownloadManager.Status.COMPLETE) {
          alCompletedItems.add(alWallpaperLib.get(i));
          if (url.equalsIgnoreCase(alWallpaperLib.get(i).getStrWLink())) {
            // Example: the library has five items, items 0, 2 and 4 are complete, and the clicked
            // URL is item 4; alCompletedItems ends with size 3 and position becomes 2. If the URL
            // is not among them, the category position is kept.
            position = alCompletedItems.size() - 1;
          }
        }
      }
      // Both must hold: a COMPLETE status with no file on disk still shows the snackbar.
      if (baseAct.downloadManager.getStatus(url) == DownloadManager.Status.COMPLETE) {
        if(new File(path).exists()) {
          setAnalyticsData("Wallpaper item clicked");
          Intent intent = new Intent(baseAct, PhotoViewerActivity.class);
          intent.putExtra("DEFAULT_SELECTED_POSITION", position);
          startActivity(intent);
        }else {
          baseUtilities.showSnackBar("Wallpaper is not downloaded");
        }
      } else {
        baseUtilities.showSnackBar("Wallpaper is not downloaded");
      }
    }else{
      baseUtilities.showSnackBar("Wallpaper is not downloaded");
    }
  }

  /**
   * Redraws only the row whose link matches dUrl, ignoring case, and searches just the visible
   * range; nothing happens while the list is not shown.
   */
  private void refreshWallpaperItem(String dUrl) {
    if (rvWallpapers.isShown()) {
      int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
      int lastVisibleItems = gridLayoutManager.findLastVisibleItemPosition();
      for (int i = firstVisibleItem; i <= lastVisibleItems; i++) {
        // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is laid out, and
        // skipping it avoids get(-1); only the first match is refreshed.
        if (i != RecyclerView.NO_POSITION && alWallpaper.get(i).getStrWLink().equalsIgnoreCase(dUrl)) {
          wallpaperAdapter.notifyItemChanged(i);
          break;
        }
      }
    }
  }

  private void setupViews(View view) {
    baseAct.hideAdView(false);
    baseUtilities = new BaseUtilities(getContext());
    rvWallpapers = view.findViewById(wallpaperEntity.iWallpaperList);
    gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    // With no item animator, the frequent notifyItemChanged calls from progress updates redraw the
    // row in place without a change animation.
    rvWallpapers.setItemAnimator(null);
    rvWallpapers.setHasFixedSize(true);
    rvWallpapers.setLayoutManager(gridLayoutManager);
    // getWallPaperList calls setWallpaperList synchronously, so rvWallpapers must already be found
    // and given its layout manager.
    FragmentWallpaperPresenter wallpaperPresenter = new FragmentWallpaperPresenter(this);
    wallpaperPresenter.getWallPaperList();
  }

  @Override
  public Context getAppContext() {
    return getContext();
  }

  @Override
  public GridLayoutManager getFragmentGridLayoutManager() {
    return gridLayoutManager;
  }

  @Override
  public RecyclerView getRecyclerView() {
    return rvWallpapers;
  }

  @Override
  public void onDownloadAddedToList(String url, int position) {
    if (wallpaperAdapter != null) {
      wallpaperAdapter.notifyItemChanged(position);
    }
  }

  @Override
  public void onDownloadClicked(int position) {
    // Starts the download through the activity, passing the link, the file name derived from it,
    // "Wallpapers" and the position; the row is then redrawn to show its new state.
    baseAct.startItemDownloading("Fragment Wallpaper", alWallpaper.get(position).getStrWLink()
        , baseUtilities.getExactFileNameFromURL(alWallpaper.get(position).getStrWLink()), "Wallpapers", position);
    setAnalyticsData("Wallpaper Download Clicked");
    wallpaperAdapter.notifyItemChanged(position);
  }

  @Override
  public void onCallertuneClicked(int position) {

  }

  @Override
  public void onRingtoneClicked(int position, View view) {
  }

  @Override
  public void onFavouriteClicked(int position, View view) {
  }

  @Override
  public void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String filePath) {
    MyLog.d("Wallpaper Fragment", "onDownloadStatusChanged status=" + status + "; Url=" + url + "; filePath=" + filePath);
    // On completion the URL's entry in the activity's shared progress map is removed; every status
    // change then redraws the matching visible row.
    if (status == Downloader.DownloadStatus.COMPLETE) {
      baseAct.baseModel.getProgressMapBase().remove(url);
    }
    refreshWallpaperItem(url);
  }

  @Override
  public void onItemClick(int position) {
    launchPhotoActivity(position);
  }

  @Override
  public void finishActivity() {

  }

  @Override
  public void onItemDownloadProgressChanged(String url, int progress) {
    MyLog.d("Wallpaper Fragment", " url=" + url + "; iProgress=" + progress);
    refreshWallpaperItem(url);
  }

  @Override
  public void onDownloadCancelClicked(int position) {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration is repeated here as well as in onAttach, so this fragment is the listener again
    // whenever it resumes; all rows are then rebound.
    if (baseAct != null) {
      baseAct.setDownloadListener(this);
    }
    refreshList();
  }

  public void refreshList() {
    // The adapter exists only after setWallpaperList, so until the list arrives this does nothing.
    if (this.wallpaperAdapter != null) {
      this.wallpaperAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void refreshVisibleItem(WallpaperAdapter.ViewHolder holder, int position) {
    // Binds the holder directly rather than through a notify call, so it is redrawn at once.
    this.wallpaperAdapter.bindViewHolder(holder, position);
  }

  public void setAnalyticsData(String data) {
    AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance(getActivity());
    // Sends the same text as the second and third arguments, with the fragment name as the first.
    analyticsHelper.TrackEvent("Wallpaper Fragment", data, data, null);
  }

  @Override
  public void setWallpaperList(ArrayList<WallpapersCls> wallpapersItems) {
    this.alWallpaper = wallpapersItems;
    // A new adapter is built on every call and uses alWallpaper and the activity's download
    // manager; rvWallpapers must already exist from setupViews.
    wallpaperAdapter = new WallpaperAdapter(baseAct, alWallpaper, wallpaperEntity, baseAct.downloadManager, this);
    rvWallpapers.setAdapter(wallpaperAdapter);
  }
}
