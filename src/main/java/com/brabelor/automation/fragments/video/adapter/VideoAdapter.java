/*
 * Binds a list of VideoCls items to rows whose layout and view ids come from VideoEntity. Each
 * thumbnail is loaded with Picasso behind a shimmer placeholder, and the DownloadManager status of
 * the video link decides which of the download, cancel, progress and play views show. Download
 * progress is read from the BaseActivity's baseModel progress map, so the context passed in must
 * be a BaseActivity. Taps on download, on cancel or on the whole row reach VideoController with
 * the adapter position.
 */
package com.brabelor.automation.fragments.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.fragments.video.entity.VideoEntity;
import com.brabelor.automation.fragments.video.interfaces.VideoController;
import com.brabelor.dm.DownloadManager;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    public static final String TAG = "VideoAdapter";
    public ArrayList<VideoCls> alVideo;
    public Context mContext;
    public VideoEntity mVideoEntity;
    public DownloadManager downloadManager;
    public VideoController videoController;
    public BaseActivity baseActivity;

    public VideoAdapter(Context mContext, ArrayList<VideoCls> alVideo, VideoEntity mVideoEntity, DownloadManager downloadManager, VideoController videoController) {
        // The cast throws ClassCastException when the context is not a BaseActivity.
        baseActivity = (BaseActivity) mContext;
        this.alVideo = alVideo;
        this.mContext = mContext;
        this.mVideoEntity = mVideoEntity;
        this.downloadManager = downloadManager;
        this.videoController = videoController;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return alVideo != null ? alVideo.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the
        // position it was created for, and a loaded thumbnail stays with its row.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Here i is the view type, which equals the position, and it is not used.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mVideoEntity.iAdapterItemLayout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.tvTitle.setText(alVideo.get(i).getStrTitle());
        // thumbnail via Picasso
        String url = alVideo.get(i).getStrTlink();
        // With no thumbnail URL, or when Picasso fails, the shimmer placeholder keeps running.
        if (url != null && !url.isEmpty()) {
            Picasso.with(mContext).load(url).into(viewHolder.ivPhoto, new Callback() {
                @Override
                public void onSuccess() {
                    viewHolder.shimmerFrameLayout.stopShimmer();
                    viewHolder.shimmerFrameLayout.setVisibility(View.GONE);
                    Log.d(TAG, "onSuccess: ");
                }

                @Override
                public void onError() {
                    Log.d(TAG, "onError: ");
                }
            });
        }
        downloadViews(viewHolder, i);
        youtubeViews(viewHolder, i);
    }

    private void youtubeViews(@NonNull final ViewHolder viewHolder, int i) {
        // This runs after downloadViews, so for YouTube items it overrides whatever download
        // visibility the status set.
        if (alVideo.get(i).getIsYoutube() != 0) { // if youtube
            viewHolder.ivDownload.setVisibility(View.GONE);
        }
    }

    private void downloadViews(ViewHolder viewHolder, int position) {
        String videoUrl;
        videoUrl = alVideo.get(position).getStrVLink();
        // The four independent checks set all four views for their status; any other status leaves
        // the views as they were last bound.
        DownloadManager.Status mFileStatus = downloadManager.getStatus(videoUrl);
        if (mFileStatus == DownloadManager.Status.COMPLETE) {
            viewHolder.pvProgress.setVisibility(View.INVISIBLE);
            viewHolder.ivDownloadCancel.setVisibility(View.INVISIBLE);
            viewHolder.ivDownload.setVisibility(View.INVISIBLE);
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
        }
        if (mFileStatus == DownloadManager.Status.INCOMPLETE) {
            viewHolder.pvProgress.setVisibility(View.INVISIBLE);
            viewHolder.ivDownloadCancel.setVisibility(View.INVISIBLE);
            viewHolder.ivDownload.setVisibility(View.VISIBLE);
            viewHolder.ivPlay.setVisibility(View.INVISIBLE);
        }
        if (mFileStatus == DownloadManager.Status.IN_QUEUE) {
            viewHolder.pvProgress.setVisibility(View.INVISIBLE);
            viewHolder.ivDownloadCancel.setVisibility(View.VISIBLE);
            viewHolder.ivDownload.setVisibility(View.INVISIBLE);
            viewHolder.ivPlay.setVisibility(View.INVISIBLE);
        }
        if (mFileStatus == DownloadManager.Status.IN_PROGRESS) {
            // The map holds the percentage per link. For example, 42 shows the bar at 42 with the
            // cancel icon, while 100 or a negative value hides the bar but keeps cancel.
            if (baseActivity.baseModel.getProgressMapBase().containsKey(videoUrl)) {
                int progress = baseActivity.baseModel.getProgressMapBase().get(videoUrl);
                if (progress >= 0 && progress < 100) {
                    viewHolder.pvProgress.setVisibility(View.VISIBLE);
                    viewHolder.pvProgress.setProgress(progress);
                    viewHolder.ivDownloadCancel.setVisibility(View.VISIBLE);
                    viewHolder.ivPlay.setVisibility(View.INVISIBLE);
                    viewHolder.ivDownload.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.pvProgress.setVisibility(View.INVISIBLE);
                    viewHolder.ivDownloadCancel.setVisibility(View.VISIBLE);
                    viewHolder.ivPlay.setVisibility(View.INVISIBLE);
                    viewHolder.ivDownload.setVisibility(View.INVISIBLE);
                }
            } else {
                // A download in progress with no entry in the map yet hides all four views.
                viewHolder.pvProgress.setVisibility(View.INVISIBLE);
                viewHolder.ivDownloadCancel.setVisibility(View.INVISIBLE);
                viewHolder.ivPlay.setVisibility(View.INVISIBLE);
                viewHolder.ivDownload.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivPhoto, ivDownload, ivDownloadCancel, ivPlay;
        public TextView tvTitle;
        public ProgressBar pvProgress;
        public ShimmerFrameLayout shimmerFrameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(mVideoEntity.iIVPhoto);
            ivDownload = itemView.findViewById(mVideoEntity.iIVDownload);
            ivDownloadCancel = itemView.findViewById(mVideoEntity.iIVDownloadCancel);
            ivPlay = itemView.findViewById(mVideoEntity.iIVPlayPause);
            tvTitle = itemView.findViewById(mVideoEntity.iTVTitle);
            pvProgress = itemView.findViewById(mVideoEntity.iPBDownload);
            shimmerFrameLayout = itemView.findViewById(mVideoEntity.iShimmerViewLayout);
            // Shimmer starts once per holder, and with one holder per position it stops only on a
            // successful Picasso load.
            shimmerFrameLayout.startShimmer();
            ivDownload.setOnClickListener(this);
            ivDownloadCancel.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on a row that is being removed or relaid out have no adapter position and are
            // ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (v == ivDownload) {
                    videoController.onDownloadClicked(getAdapterPosition());
                } else if (v == ivDownloadCancel) {
                    videoController.onDownloadCancelClicked(getAdapterPosition());
                } else if (v == itemView) {
                    videoController.onItemClick(getAdapterPosition());
                }
            }
        }
    }
}
