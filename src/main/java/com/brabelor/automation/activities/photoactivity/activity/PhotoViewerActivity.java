/*
 * Shows a swipeable pager of the wallpapers that have finished downloading. onCreate reads a
 * PhotoEntity from the shared EntityContainer to get its layout and view ids. It then sets up the
 * download manager, toolbar and starting page, and builds a PhotoPresenter. The presenter filters
 * the wallpaper library against the download manager and calls setPhotoListAdapter back through
 * PhotoView. The order matters: the presenter needs context and the download manager, and the
 * adapter callback needs the pager and the start position. If no entity is available, the activity
 * finishes at once without inflating any layout.
 */
package com.brabelor.automation.activities.photoactivity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.brabelor.automation.activities.photoactivity.adapter.PhotoViewAdapter;
import com.brabelor.automation.activities.photoactivity.entity.PhotoEntity;
import com.brabelor.automation.activities.photoactivity.photopresenter.PhotoPresenter;
import com.brabelor.automation.activities.photoactivity.photoview.PhotoView;
import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.automation.views.BannerAd;
import com.brabelor.dm.DownloadActivity;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.Downloader;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;

import java.util.ArrayList;

public class PhotoViewerActivity extends DownloadActivity implements PhotoView {
    /**
     * Holds every layout and view resource id this screen uses. A null value makes onCreate finish
     * the activity before any view is created.
     */
    public PhotoEntity photoEntity;
    public PhotoPresenter photoPresenter;
    public EntityContainer entityContainer;
    /**
     * The page shown first. It stays 0 unless the launching intent carries
     * DEFAULT_SELECTED_POSITION.
     */
    public int iPosition = 0;
    public ViewPager vpPhoto;
    public Context context;
    public DownloadManager downloadManager;

    /**
     * The singleton is fetched at construction so onCreate can read the entity before any view
     * exists.
     */
    public PhotoViewerActivity() {
        entityContainer = EntityContainer.getInstance();
    }

    @Override
    public void setPhotoListAdapter(ArrayList<WallpapersCls> wallpapersList) {
        PhotoViewAdapter photoViewAdapter = new PhotoViewAdapter(getAppContext(), wallpapersList, photoEntity);
        vpPhoto.setAdapter(photoViewAdapter);
        // This is set after setAdapter so the pager already has pages. ViewPager clamps a position
        // past the last page to the last page, so an index of 9 with 3 downloaded wallpapers shows
        // page 2.
        vpPhoto.setCurrentItem(iPosition);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getAppContext() {
        // This is null until initViewAndSupportClasses assigns it. The presenter constructor and
        // the adapter both read it through this method.
        return context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoEntity = entityContainer.getPhotoEntity();
        if (photoEntity != null) {
            // The content view must exist first, because every later step looks up views by ids
            // taken from the entity.
            setContentView(photoEntity.iPhotoActivityLayout);
            setUpDownloadManager();
            setUpToolbar();
            // This must run before initViewAndSupportClasses. The presenter's
            // setDownloadedWallpapers reaches setPhotoListAdapter synchronously, and that method
            // reads iPosition.
            initBundleData();
            initViewAndSupportClasses();
        } else {
            finishActivity();
        }
    }

    private void setUpDownloadManager() {
        downloadManager = getDownloadManager();
        if (downloadManager != null) {
            // These settings apply only when DownloadActivity supplies a manager. They allow
            // downloads to run in the background, to use cellular data and to start automatically.
            downloadManager.setDownloadBackground(true);
            downloadManager.setDownloadCellular(true);
            downloadManager.setDownloadAutoStart(true);
        }
    }

    private void initViewAndSupportClasses() {
        // Assigned before the presenter is built, because its constructor creates BaseUtilities
        // from getAppContext().
        context = this;
        photoPresenter = new PhotoPresenter(this);

        // The pager is looked up before setDownloadedWallpapers, because that call may come
        // straight back into setPhotoListAdapter, which uses vpPhoto.
        vpPhoto = findViewById(photoEntity.iPhotoViewPager);
        setUpBannerAd();
        photoPresenter.setDownloadedWallpapers(downloadManager);
    }

    private void initBundleData() {
        Intent intent = getIntent();
        // Both the extras and the key are checked. If either is missing, iPosition keeps its
        // default of 0.
        if (intent.getExtras() != null && intent.hasExtra("DEFAULT_SELECTED_POSITION")) {
            iPosition = intent.getExtras().getInt("DEFAULT_SELECTED_POSITION");
        }
    }

    private void setUpToolbar() {
        Toolbar toolBar = findViewById(photoEntity.iToolbar);
        setSupportActionBar(toolBar);
        setTitle(photoEntity.strPhotoActivityTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow, whose clicks arrive as android.R.id.home in
            // onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setUpBannerAd() {
        BannerAd bannerAd = new BannerAd(this);
        LinearLayout linearLayout = findViewById(photoEntity.iPhotoBannerAdLayout);
        bannerAd.setupAdMob("Photo Activity", linearLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow simply finishes this activity and returns to whatever started it.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Starts the analytics session for this screen. onStop ends it under the same screen name.
        AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID, "Photo Activity");

    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Photo Activity");
        super.onStop();
    }

    public void setAnalyticsData(String event) {
        // The event string is sent as both the action and the label.
        AnalyticsHelper.getInstance(this).TrackEvent("Photo Activity", event, event, null);
    }


    @Override
    public void onItemDownloadProgressChanged(String item, int progressPercentage) {

    }

    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus downloadStatus, String item, String msg) {

    }

    @Override
    public void onDownloadStatusChanged(DownloadManager.Status downloadStatus, String item, String msg) {

    }
}
