/*
 * Binds a list of AudioCls songs to RecyclerView rows whose layout and view ids all come from a
 * SongsListPagerEntity. Each row shows the title and artist, a favourite state read from the
 * favourites database, a download state from DownloadManager combined with progress from the
 * activity's progress map, and a highlight for the song the activity's player reports as playing.
 * Clicks on the row or its icons are forwarded to IPagerItemController along with the adapter
 * position, the whole list and this adapter. Native list ads are only filled while the list is
 * idle. A scroll listener records the scroll state and rebinds the visible holders when scrolling
 * stops, so rows skipped during a fling still get their ads.
 */
package com.brabelor.automation.fragments.pager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.pager.entity.SongsListPagerEntity;
import com.brabelor.automation.helpers.db.DatabaseHelperFavourites;
import com.brabelor.automation.listeners.IPagerItemController;
import com.brabelor.automation.views.NativeAdvanceSingleList;
import com.brabelor.dm.DownloadManager;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class SongsListPagerItemAdapter extends RecyclerView.Adapter<SongsListPagerItemAdapter.ViewHolder> {
    public  static final String TAG = "SongsListPagerItemAdapt";
    /**
     * Latest scroll state written by the listener in onAttachedToRecyclerView and read by
     * onBindViewHolder. It starts at 0, which equals RecyclerView.SCROLL_STATE_IDLE, so rows bound
     * before any scroll can already show ads.
     */
    public int SCROLL_STATE;
    /**
     * Written only in updateSongControls when the player is playing and a bound row's title
     * matches. It is never reset, so it keeps the last match, or 0 if there was none.
     */
    public int playingSongPosition;
    public ArrayList<AudioCls> songsList;
    public SimpleColorFilter filter;
    public IPagerItemController iPagerItemController;
    public DownloadManager downloadManager;
    public DatabaseHelperFavourites databaseHelper;
    public BaseUtilities baseUtilities;
    public Context context;
    public BaseActivity baseActivity;
    public SongsListPagerEntity songsListPagerEntity;
    public boolean isShowCallerTune;

    public SongsListPagerItemAdapter(Context context, SongsListPagerEntity songsListPagerEntity, ArrayList<AudioCls> songsList,
                                     DownloadManager downloadManager, BaseUtilities baseUtilities, boolean isShowCallerTune, IPagerItemController iPagerItemController) {
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException. The
        // activity is used later for the player check and the download progress map.
        this.baseActivity = (BaseActivity) context;
        this.context = context;
        this.songsListPagerEntity = songsListPagerEntity;
        this.songsList = songsList;
        this.downloadManager = downloadManager;
        this.iPagerItemController = iPagerItemController;
        this.baseUtilities = baseUtilities;
        // Each adapter opens its own favourites helper; updateSongControls queries it once per
        // bind.
        this.databaseHelper = new DatabaseHelperFavourites(context);
        this.isShowCallerTune = isShowCallerTune;
        // alPosition is static and shared. showNativeListAds skips any position found in it, so
        // clearing it here lets every ad slot in this new list be considered again.
        if (NativeAdvanceSingleList.alPosition != null) {
            NativeAdvanceSingleList.alPosition.clear();
        }
    }

    /**
     * Decides ad visibility per row, and only while online with native list ads enabled. Position
     * 0 is hidden, 2 and 5 are shown, 1, 3 and 4 are hidden. Beyond 5 a row is shown when
     * (position - 5) is a multiple of NATIVE_LIST_AD_INTERVAL; with an interval of 10 that gives
     * 15, 25 and so on. Rows beyond 5 that miss the interval, and positions listed in alPosition,
     * keep whatever visibility they already had.
     */
    private void showNativeListAds(ViewHolder holder, int position) {
        if (baseUtilities.isOnline()) {
            if (AppConstants.bAdMobNativeListActive) {
                if (NativeAdvanceSingleList.alPosition != null && !NativeAdvanceSingleList.alPosition.contains(position)) {
                    switch (position) {
                        case 0:
                            holder.rlNativeAdsRootView.setVisibility(View.GONE);
                            break;

                        case 2:
                        case 5:
                            holder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                            // An ad is requested only while the frame is empty, so rebinding on
                            // idle does not reload an ad that is already shown. The song's link
                            // string is passed to loadAd.
                            if (holder.flNativeAdsListView.getChildCount() == 0) {
                                holder.nativeAdvanceAdView.loadAd(songsList.get(position).getStrSLink());
                            }
                            break;

                        default:
                            if (position > 5) {
                                if ((position - 5) % AppConstants.NATIVE_LIST_AD_INTERVAL == 0) {
                                    holder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                                    if (holder.flNativeAdsListView.getChildCount() == 0) {
                                        holder.nativeAdvanceAdView.loadAd(songsList.get(position).getStrSLink());
                                    }
                                }
                            } else {
                                holder.rlNativeAdsRootView.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            } else {
                holder.rlNativeAdsRootView.setVisibility(View.GONE);
            }
        } else {
            holder.rlNativeAdsRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the row to default colours and stops the playing animation first, then applies the
     * favourite, caller-tune, download and playing state. Any rebind therefore clears a highlight
     * left over from an earlier bind.
     */
    private void updateSongControls(ViewHolder holder, int position) {
        // The bound position must be within songsList; the holder check below only guards the
        // view updates.
        AudioCls item = songsList.get(position);
        String strSLink = item.getStrSLink();
        DownloadManager.Status status = downloadManager.getStatus(strSLink);
        String strTitle = item.getStrTitle();
        if (holder != null) {
            holder.tvSongTitle.setText(strTitle);
            holder.tvSongTitle.setTextColor(songsListPagerEntity.iSongsListPagerDefaultColor);
            holder.tvSongArtist.setTextColor(songsListPagerEntity.iSongsListPagerDefaultColor);

            // Stopping and rewinding here means that only the matching row restarts the animation
            // below.
            if (holder.ivSongPlaying.isAnimating()) {
                holder.ivSongPlaying.setProgress(0);
                holder.ivSongPlaying.cancelAnimation();
            }
            // A null or empty artist hides the artist line instead of showing a blank one.
            if (item.getStrArtist() == null || item.getStrArtist().equalsIgnoreCase("")) {
                holder.tvSongArtist.setVisibility(View.GONE);
            } else {
                holder.tvSongArtist.setVisibility(View.VISIBLE);
                holder.tvSongArtist.setText(songsList.get(position).getStrArtist());
            }
            // A song counts as a favourite when the database returns a row for its link. Progress
            // 1 shows the end frame of the Lottie animation and 0 the start frame. The "**" key
            // path applies the colour filter to every layer.
            if (databaseHelper.getSong(strSLink) != null) {
                holder.ivSongFavourite.setProgress(1);
                holder.ivSongFavourite.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(
                        new SimpleColorFilter(songsListPagerEntity.iSongsListPagerIconFavSelected)));
            } else {
                holder.ivSongFavourite.setProgress(0);
                holder.ivSongFavourite.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(
                        new SimpleColorFilter(songsListPagerEntity.iSongsListPagerIconFavDefault)));
            }

            if (isShowCallerTune) {
                holder.ivSongCallerTune.setVisibility(View.VISIBLE);
            } else {
                holder.ivSongCallerTune.setVisibility(View.INVISIBLE);
            }

            // These four checks are independent. A status that matches none of them leaves the
            // download icons as they were.
            if (status == DownloadManager.Status.COMPLETE) {
                holder.ivSongRingtone.setVisibility(View.VISIBLE);
                holder.ivSongDownload.setVisibility(View.INVISIBLE);
                holder.ivSongDownloadCancel.setVisibility(View.INVISIBLE);
                holder.pbDownload.setVisibility(View.INVISIBLE);
            }
            if (status == DownloadManager.Status.INCOMPLETE) {
                holder.ivSongDownload.setVisibility(View.VISIBLE);
                holder.ivSongRingtone.setVisibility(View.INVISIBLE);
                holder.pbDownload.setProgress(0);
                holder.pbDownload.setVisibility(View.INVISIBLE);
                holder.ivSongDownloadCancel.setVisibility(View.INVISIBLE);
            }
            if (status == DownloadManager.Status.IN_QUEUE) {
                holder.ivSongDownloadCancel.setVisibility(View.VISIBLE);
                holder.ivSongRingtone.setVisibility(View.INVISIBLE);
                holder.ivSongDownload.setVisibility(View.INVISIBLE);
            }
            if (status == DownloadManager.Status.IN_PROGRESS) {
                // An IN_PROGRESS song with no entry in the progress map is drawn like a finished
                // one, with the ringtone icon showing and no bar.
                if (baseActivity.baseModel.getProgressMapBase().containsKey(strSLink)) {
                    int iProgress = baseActivity.baseModel.getProgressMapBase().get(strSLink);
                    holder.ivSongDownload.setVisibility(View.INVISIBLE);
                    // Only 0 to 99 shows the bar. For 100 or out-of-range values the bar is
                    // hidden, and ringtone visibility is left unchanged.
                    if (iProgress >= 0 && iProgress < 100) {
                        holder.ivSongRingtone.setVisibility(View.INVISIBLE);
                        holder.pbDownload.setVisibility(View.VISIBLE);
                        holder.pbDownload.setProgress(iProgress);
                    } else {
                        holder.pbDownload.setVisibility(View.INVISIBLE);
                        holder.pbDownload.setProgress(0);
                    }
                    holder.ivSongDownloadCancel.setVisibility(View.VISIBLE);
                    holder.ivSongDownload.setVisibility(View.INVISIBLE);
                } else {
                    holder.pbDownload.setVisibility(View.INVISIBLE);
                    holder.ivSongRingtone.setVisibility(View.VISIBLE);
                    holder.pbDownload.setProgress(0);
                    holder.ivSongDownload.setVisibility(View.INVISIBLE);
                    holder.ivSongDownloadCancel.setVisibility(View.INVISIBLE);
                }
            }
            // Rows are matched to the playing song by title, ignoring case. Two songs with the
            // same title both highlight, and playingSongPosition ends at whichever was bound last.
            // When nothing is playing, the defaults set above stay.
            if (baseActivity.checkMediaPlayerPlaying()) {
                if (BaseActivity.strSongTitle.equalsIgnoreCase(strTitle)) {
                    holder.tvSongTitle.setTextColor(songsListPagerEntity.iSongsListPagerHighlightColor);
                    holder.tvSongArtist.setTextColor(songsListPagerEntity.iSongsListPagerHighlightColor);
                    this.playingSongPosition = position;
                    holder.ivSongPlaying.playAnimation();
                } else {
                    holder.tvSongTitle.setTextColor(songsListPagerEntity.iSongsListPagerDefaultColor);
                    holder.tvSongArtist.setTextColor(songsListPagerEntity.iSongsListPagerDefaultColor);
                    holder.ivSongPlaying.setProgress(0);
                    holder.ivSongPlaying.cancelAnimation();
                }
            }
        }
    }

    /**
     * Making every position its own view type means RecyclerView's pool never hands one row's
     * holder to another row. Each row keeps its own ad view and visibility, at the cost of no
     * reuse between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows rather than a NullPointerException.
        return songsList != null ? songsList.size() : 0;
    }

    /**
     * <h1>getPlayingSongPosition<h1>
     * Returns the position of the song last found playing while binding
     *
     * @return playingPosition
     */
    public int getPlayingSongPosition() {
        return playingSongPosition;
    }

    public ArrayList<AudioCls> getSongsList() {
        return songsList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A new listener is added every time the adapter is attached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The state is stored before rebinding so that onBindViewHolder, called below,
                // sees IDLE and fills ads.
                SCROLL_STATE = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Rebind the visible rows once scrolling stops so ads get loaded
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // With visible rows 3 to 7, rows 3, 4, 5, 6 and 7 are rebound, and the ad slot
                    // at 5 gets filled. On an empty list both calls return NO_POSITION (-1), which
                    // the check below skips.
                    for (int j = layoutManager.findFirstVisibleItemPosition(); j <= layoutManager.findLastVisibleItemPosition(); j++) {
                        if (j != RecyclerView.NO_POSITION && j < songsList.size()) {
                            // This is null for a position in the visible range whose holder is not
                            // attached yet; the layout binds that row.
                            SongsListPagerItemAdapter.ViewHolder holder = (SongsListPagerItemAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(j);
                            // Calling onBindViewHolder directly updates the existing views in
                            // place, without going through a notify call.
                            if (holder != null) {
                                onBindViewHolder(holder, j);
                            }
                        }
                    }
                }
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        updateSongControls(holder, position);
        // While dragging or settling, ad work is skipped; the scroll listener comes back to these
        // rows once scrolling goes idle.
        if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
            showNativeListAds(holder, position);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout from the entity.
        View v = LayoutInflater.from(parent.getContext()).inflate(songsListPagerEntity.iSongsListPagerItemListLayout, parent, false);
        // The adapter is passed in so that click callbacks can hand it to the controller.
        return new ViewHolder(v, this);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inner class, so it reads the enclosing adapter's entity, context, controller and current
     * songsList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvSongTitle;
        public TextView tvSongArtist;
        public ProgressBar pbDownload;
        public ImageView ivSongDownload;
        public ImageView ivSongDownloadCancel;
        public ImageView ivSongRingtone;
        public ImageView ivSongCallerTune;
        public LottieAnimationView ivSongFavourite;
        public LottieAnimationView ivSongPlaying;
        public SongsListPagerItemAdapter currentItemAdapter;
        public ProgressBar pbAdsLoader;
        public FrameLayout flNativeAdsListView;
        public RelativeLayout rlNativeAdsRootView;
        public NativeAdvanceSingleList nativeAdvanceAdView;

        public ViewHolder(View itemView, SongsListPagerItemAdapter listPagerItemAdapter) {
            super(itemView);
            // All view ids come from the entity, so the inflated layout must contain each of them;
            // the click listeners below are set on these views without null checks.
            this.tvSongTitle = itemView.findViewById(songsListPagerEntity.iSongsListPagerTitle);
            this.tvSongArtist = itemView.findViewById(songsListPagerEntity.iSongsListPagerArtist);
            this.pbDownload = itemView.findViewById(songsListPagerEntity.iSongsListPagerProgress);
            this.ivSongDownload = itemView.findViewById(songsListPagerEntity.iSongsListPagerDownload);
            this.ivSongDownloadCancel = itemView.findViewById(songsListPagerEntity.iSongsListPagerDownloadCancel);
            this.ivSongRingtone = itemView.findViewById(songsListPagerEntity.iSongsListPagerRingtone);
            this.ivSongCallerTune = itemView.findViewById(songsListPagerEntity.iSongsListPagerCallerTune);
            this.ivSongFavourite = itemView.findViewById(songsListPagerEntity.iSongsListPagerFavourite);
            this.ivSongPlaying = itemView.findViewById(songsListPagerEntity.iSongListPagerPlayingIcon);
            filter = new SimpleColorFilter(songsListPagerEntity.iSongsListPagerDefaultColor);
            this.pbAdsLoader = itemView.findViewById(songsListPagerEntity.iSongsListPagerNativeAdProgress);
            this.flNativeAdsListView = itemView.findViewById(songsListPagerEntity.iSongsListPagerNativeAdFrameLayout);
            this.rlNativeAdsRootView = itemView.findViewById(songsListPagerEntity.iSongsListPagerNativeAdRootLayout);
            // Each holder has its own ad view, so an ad loads into this row's frame.
            nativeAdvanceAdView = new NativeAdvanceSingleList(context, pbAdsLoader, flNativeAdsListView, rlNativeAdsRootView);

            // One listener serves the row and five icons; onClick tells them apart by comparing
            // the clicked view.
            ivSongDownload.setOnClickListener(this);
            ivSongDownloadCancel.setOnClickListener(this);
            ivSongFavourite.setOnClickListener(this);
            ivSongRingtone.setOnClickListener(this);
            itemView.setOnClickListener(this);
            ivSongCallerTune.setOnClickListener(this);
            this.currentItemAdapter = listPagerItemAdapter;
        }

        @Override
        public void onClick(View v) {
            // Clicks made while the position is unknown, for example during removal or a pending
            // layout, are dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (v == itemView) { // If user clicks on RecycleView item
                    // The position is read at click time, and the full list plus this adapter are
                    // passed so the controller can find the song and refresh rows.
                    iPagerItemController.onPagerItemClicked(getAdapterPosition(), songsList, currentItemAdapter);
                } else if (v == ivSongDownload) { // If user clicks on specific song download icon
                    iPagerItemController.onPagerItemDownloadClicked(getAdapterPosition(), songsList, currentItemAdapter);
                } else if (v == ivSongDownloadCancel) { // If user clicks on download cancel icon
                    iPagerItemController.onPagerItemDownloadCancelClicked(getAdapterPosition(), songsList, currentItemAdapter);
                } else if (v == ivSongFavourite) { // If user clicks on pager favourite icon
                    // The favourite and ringtone callbacks also receive the clicked view, unlike
                    // the others.
                    iPagerItemController.onItemFavouriteClicked(getAdapterPosition(), songsList, currentItemAdapter, v);
                } else if (v == ivSongRingtone) { // If user clicks on pager ringtone icon
                    iPagerItemController.onPagerItemRingtoneClicked(getAdapterPosition(), songsList, currentItemAdapter, v);
                } else if (v == ivSongCallerTune) {
                    // Forwards caller-tune clicks; the icon is only visible when isShowCallerTune
                    // is set.
                    iPagerItemController.onPagerItemCallertuneClicked(getAdapterPosition(), songsList, currentItemAdapter);
                }
            }
        }
    }
}
