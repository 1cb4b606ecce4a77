/*
 * Turns the shared wallpaper library into a list of locally stored copies and hands that list to
 * the view. Each library entry whose download status is COMPLETE and whose file path is known
 * becomes a new WallpapersCls, with both link fields set to that path. An empty result shows a
 * snack bar instead of setting an adapter.
 */
package com.brabelor.automation.activities.photoactivity.photopresenter;

import com.brabelor.automation.activities.photoactivity.photoview.PhotoView;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.dm.DownloadManager;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class PhotoPresenter {
    public PhotoView photoView;
    public BaseUtilities baseUtilities;
    public DataContainer dataContainer;

    public PhotoPresenter(PhotoView photoView) {
        this.photoView = photoView;
        // The view must already return a non-null context at this point, because BaseUtilities is
        // built from it here.
        baseUtilities = new BaseUtilities(photoView.getAppContext());
        dataContainer = DataContainer.getInstance();
    }

    private ArrayList<WallpapersCls> getDownloadedWallpapersList(DownloadManager downloadManager) {
        ArrayList<WallpapersCls> downloadedWallpaperList = new ArrayList<>();

        ArrayList<WallpapersCls> homeScreenWallpaperList = dataContainer.getAlWallpaperLib();

        for (WallpapersCls wallpaper : homeScreenWallpaperList) {
            // The download manager is queried by the remote link, both for the status and for the
            // stored file path.
            if (downloadManager.getStatus(wallpaper.getStrWLink()) == DownloadManager.Status.COMPLETE) {
                String filePath = downloadManager.getFilePath(wallpaper.getStrWLink());
                if (filePath != null) {
                    // A fresh object is built so the library entries are left unchanged. For
                    // example, with 5 library wallpapers, 3 of them COMPLETE and one of those
                    // without a path, the result has 2 entries.
                    WallpapersCls downloadWallpapers = new WallpapersCls();
                    downloadWallpapers.setStrTLink(filePath);
                    downloadWallpapers.setStrWLink(filePath);
                    downloadedWallpaperList.add(downloadWallpapers);
                }
            }
        }
        return downloadedWallpaperList;
    }

    public void setDownloadedWallpapers(DownloadManager downloadManager) {
        if (getDownloadedWallpapersList(downloadManager).size() > 0) {
            photoView.setPhotoListAdapter(getDownloadedWallpapersList(downloadManager));
        } else {
            // No adapter is set in this case, so the pager stays empty.
            baseUtilities.showSnackBar("Downloaded wallpapers list is empty !");
        }
    }
}
