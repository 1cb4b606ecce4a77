/*
 * Binds a list of wallpapers to RecyclerView rows whose layout and view ids all come from a
 * WallpaperEntity. Each bind loads the thumbnail with Picasso, where a successful load stops and
 * hides the shimmer placeholder. It then sets the download icon, progress ring and blur overlay
 * from the DownloadManager status of the full wallpaper link and the activity's progress map.
 * Thumbnail and download taps go to an IFragmentController, and a download tap first checks
 * connectivity.
 */
package com.brabelor.automation.fragments.wallpaper.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.automation.fragments.wallpaper.entity.WallpaperEntity;
import com.brabelor.automation.listeners.IFragmentController;
import com.brabelor.dm.DownloadManager;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    /**
     * Can be null, in which case the adapter shows no rows; the caller's list reference is kept,
     * not copied.
     */
    public ArrayList<WallpapersCls> alWallpaper;
    public WallpaperEntity wallpaperEntity;
    public BaseActivity baseActivity;
    public DownloadManager downloadManager;
    public IFragmentController itemControlListener;
    public Context context;

    /**
     * Built from the activity context; used for the online check and the offline snackbar on
     * download taps.
     */
    public BaseUtilities mUtilities;

    public WallpaperAdapter(final BaseActivity baseActivity, final ArrayList<WallpapersCls> alWallpapers,
                            final WallpaperEntity wallpaperEntity, final DownloadManager downloadManager,
                            final IFragmentController listener) {
        this.context = baseActivity;
        this.baseActivity = baseActivity;
        this.alWallpaper = alWallpapers;
        this.wallpaperEntity = wallpaperEntity;
        this.downloadManager = downloadManager;
        this.itemControlListener = listener;
        this.mUtilities = new BaseUtilities(this.context);
    }

    /**
     * A Function Holds Downloading Logic.
     *
     * @param viewHolder ViewHolder object of the item.
     * @param i          position of the item.
     */
    private void downloadLogic(final ViewHolder viewHolder, final int i) {
        // A null or empty thumbnail link skips loading, so the shimmer started in the ViewHolder
        // keeps running.
        final String tUrl = this.alWallpaper.get(i).getStrTLink();
        if (tUrl != null && !tUrl.equals("")) {

            Picasso.with(this.context).load(tUrl)
                    .into(viewHolder.ivThumb, new Callback() {
                        @Override
                        public void onSuccess() {
                            viewHolder.shimmerFrameLayout.stopShimmer();
                            viewHolder.shimmerFrameLayout.setVisibility(View.GONE);
                        }

                        // A failed load leaves the shimmer running over the thumbnail.
                        @Override
                        public void onError() {

                        }
                    });
        }
        // Download state is keyed by the full wallpaper link, not the thumbnail link.
        final String fileLink = this.alWallpaper.get(i).getStrWLink();
        final DownloadManager.Status status = this.downloadManager.getStatus(fileLink);
        // Each status sets all three views; a status matching none of these checks leaves them as
        // last set.
        if (status == DownloadManager.Status.COMPLETE) {
            viewHolder.ivDownload.setVisibility(View.INVISIBLE);
            viewHolder.circularProgressBar.setVisibility(View.INVISIBLE);
            viewHolder.vBlur.setVisibility(View.INVISIBLE);
        }
        if (status == DownloadManager.Status.INCOMPLETE) {
            viewHolder.ivDownload.setVisibility(View.VISIBLE);
            viewHolder.circularProgressBar.setVisibility(View.INVISIBLE);
            viewHolder.vBlur.setVisibility(View.VISIBLE);
        }
        if (status == DownloadManager.Status.IN_QUEUE) {
            viewHolder.circularProgressBar.setVisibility(View.VISIBLE);
            viewHolder.ivDownload.setVisibility(View.INVISIBLE);
            viewHolder.vBlur.setVisibility(View.VISIBLE);
        }
        // The ring shows a value only from 0 to 99, e.g. 42 shows the ring at 42; 100 or a link
        // missing from the map hides the ring but leaves the blur and icon as they were.
        if (status == DownloadManager.Status.IN_PROGRESS) {
            if (this.baseActivity.baseModel.getProgressMapBase().containsKey(fileLink)) {
                final int progressInt = this.baseActivity.baseModel.getProgressMapBase()
                        .get(fileLink);
                if (progressInt >= 0 && progressInt < 100) {
                    viewHolder.circularProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.vBlur.setVisibility(View.VISIBLE);
                    viewHolder.circularProgressBar.setProgress(progressInt);
                } else {
                    viewHolder.circularProgressBar.setVisibility(View.INVISIBLE);
                }

            } else {
                viewHolder.circularProgressBar.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Function To Display No of Items To users in RecyclerView.
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        if (this.alWallpaper != null) {
            return this.alWallpaper.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final WallpaperAdapter.ViewHolder holder, final int pos) {
        downloadLogic(holder, pos);
    }

    @NonNull
    @Override
    public WallpaperAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(this.wallpaperEntity.iWallpaperItemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder for a
        // different position; onCreateViewHolder ignores the type.
        return position;
    }


    /**
     * Inner (non-static) so it can read view ids from the adapter's WallpaperEntity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivThumb;
        public ImageView ivDownload;
        public View vBlur;
        public CircularProgressBar circularProgressBar;
        public ShimmerFrameLayout shimmerFrameLayout;

        public ViewHolder(final View view) {
            super(view);
            this.ivThumb = view.findViewById(WallpaperAdapter.this.wallpaperEntity.iWallpaperThumb);
            this.ivDownload = view.findViewById(WallpaperAdapter.this.wallpaperEntity.iWallpaperDownload);
            this.circularProgressBar =
                    view.findViewById(WallpaperAdapter.this.wallpaperEntity.iWallpaperDownloadProgress);
            this.vBlur = view.findViewById(WallpaperAdapter.this.wallpaperEntity.iWallpaperBlurView);
            this.shimmerFrameLayout = view.findViewById(WallpaperAdapter.this.wallpaperEntity.iShimmerViewLayout);
            // Starts at creation; only a successful thumbnail load in downloadLogic stops it.
            this.shimmerFrameLayout.startShimmer();

            this.ivDownload.setOnClickListener(this);
            this.ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // NO_POSITION is returned while the item is being removed or laid out; taps at that
            // moment are ignored.
            final int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Both clickable views share this listener, so the tapped view's id picks the
                // action.
                if (v.getId() == WallpaperAdapter.this.wallpaperEntity.iWallpaperThumb) {
                    WallpaperAdapter.this.itemControlListener.onItemClick(position);
                } else if (v.getId() == WallpaperAdapter.this.wallpaperEntity.iWallpaperDownload) {
                    // The icon is hidden before the listener runs; offline it stays visible and a
                    // snackbar explains why.
                    if (WallpaperAdapter.this.mUtilities.isOnline()) {
                        ivDownload.setVisibility(View.INVISIBLE);
                        WallpaperAdapter.this.itemControlListener.onDownloadClicked(position);
                    } else {
                        ivDownload.setVisibility(View.VISIBLE);
                        WallpaperAdapter.this.mUtilities.showSnackBar(AppConstants.NetworkNotAvailable);
                    }

                }
            }
        }
    }
}
