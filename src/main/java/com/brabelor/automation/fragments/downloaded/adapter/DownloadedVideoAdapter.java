/*
 * Lists downloaded videos in a RecyclerView, binding each row's title and, when a link is present,
 * loading a thumbnail with Picasso. The layout and view ids come from DownloadedEntity, and a tap
 * on a row is passed to the IFragmentController with the row's adapter position.
 */
package com.brabelor.automation.fragments.downloaded.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.fragments.downloaded.entity.DownloadedEntity;
import com.brabelor.automation.listeners.IFragmentController;

import java.util.ArrayList;

/**
 * <h1>DownloadedVideoAdapter</h1>
 * Adapter For Downloaded Video
 */
public class DownloadedVideoAdapter extends RecyclerView.Adapter<DownloadedVideoAdapter.ViewHolder> {

    //    Context
    public Context context;
    public DownloadedEntity downloadedEntity;
    public ArrayList<VideoCls> downloadedVideo;
    //    Fragment Interface Action
    public IFragmentController iFragmentController;


    /**
     * The list is kept by reference and read at bind time.
     */
    public DownloadedVideoAdapter(Context context, DownloadedEntity downloadedEntity, ArrayList<VideoCls> downloadedVideo, IFragmentController iFragmentController) {
        this.context = context;
        this.downloadedVideo = downloadedVideo;
        this.downloadedEntity = downloadedEntity;
        this.iFragmentController = iFragmentController;
    }

    @NonNull
    @Override
    public DownloadedVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(downloadedEntity.iDownloadedItemLayoutVideo, parent, false);
        return new DownloadedVideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        updateSongControls(holder, position);
    }


    /**
     * One view type per position, so a holder is never reused for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty list.
        if (downloadedVideo != null)
            return downloadedVideo.size();

        return 0;
    }

    /**
     * <h2>updateSongControls</h2>
     * <p>
     * This method is used to show the video title and thumbnail in the view holder
     * </p>
     *
     * @param holder   ViewHolder Object
     * @param position Current Item Position
     */
    private void updateSongControls(ViewHolder holder, int position) {
        VideoCls downloadedVideoCls = downloadedVideo.get(position);
        holder.tvTitle.setText(downloadedVideoCls.getStrTitle());
        // The thumbnail is loaded only when its link is non-empty; otherwise the ImageView keeps
        // whatever it already shows.
        if (downloadedVideoCls.getStrTlink() != null && !downloadedVideoCls.getStrTlink().equalsIgnoreCase(""))
            Picasso.with(context).load(downloadedVideoCls.getStrTlink()).into(holder.ivThumb);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivThumb;
        public TextView tvTitle;
        public TextView tvArtist;

        /**
         * Only the whole row listens for clicks; the thumbnail, title and artist views are found
         * here by the entity's ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(downloadedEntity.iDownloadedThumbVideo);
            tvTitle = itemView.findViewById(downloadedEntity.iDownloadedTitleVideo);
            tvArtist = itemView.findViewById(downloadedEntity.iDownloadedArtistVideo);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Clicks that arrive while the holder has no adapter position, for example during a
            // pending layout, are ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (view == itemView) {
                    iFragmentController.onItemClick(getAdapterPosition());
                }
            }
        }
    }
}
