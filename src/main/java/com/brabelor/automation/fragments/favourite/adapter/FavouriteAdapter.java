/*
 * Shows favourite songs in a RecyclerView, with per-row download, favourite, ringtone and
 * now-playing state, plus native list ads at set positions. The row layout, its view ids and its
 * colours all come from a FavouriteEntity, so the adapter draws whatever layout the entity names.
 * Every bind runs updateSongControls, and showNativeListAds only while the list is idle; a scroll
 * listener rebinds the visible rows once scrolling stops, so ads skipped during a fling load then.
 * Row clicks are not handled here but forwarded, by adapter position, to the IFragmentController.
 */
package com.brabelor.automation.fragments.favourite.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.brabelor.automation.fragments.favourite.entity.FavouriteEntity;
import com.brabelor.automation.helpers.db.DatabaseHelperFavourites;
import com.brabelor.automation.listeners.IFragmentController;
import com.brabelor.automation.views.NativeAdvanceSingleList;
import com.brabelor.dm.DownloadManager;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {

    public static final String TAG = "FavouriteAdapter";
    public BaseActivity baseActivity;
    /**
     * Colour filter for the now-playing animation; each new ViewHolder replaces it, and every one
     * is built from the entity's default item colour.
     */
    public SimpleColorFilter filter;
    public IFragmentController iFragmentController;
    public Context context;
    public FavouriteEntity favouriteEntity;
    public ArrayList<AudioCls> favouriteSongList;
    public DownloadManager downloadManager;
    public DatabaseHelperFavourites databaseHelper;
    /**
     * Last scroll state seen by the listener; its initial 0 equals RecyclerView.SCROLL_STATE_IDLE,
     * so the first binds, before any scroll, do show ads.
     */
    public int SCROLL_STATE;
    public BaseUtilities baseUtilities;


    public FavouriteAdapter(BaseActivity context, FavouriteEntity favouriteEntity, ArrayList<AudioCls> favouriteSongList, DownloadManager downloadManager, BaseUtilities baseUtilities, IFragmentController iFragmentController) {
        this.context = context;
        this.baseActivity = context;
        this.favouriteEntity = favouriteEntity;
        this.favouriteSongList = favouriteSongList;
        this.iFragmentController = iFragmentController;
        this.downloadManager = downloadManager;
        this.baseUtilities = baseUtilities;
        databaseHelper = new DatabaseHelperFavourites(this.context);
        // Clears the static position list held by NativeAdvanceSingleList when it exists, so a new
        // adapter starts with it empty.
        if (NativeAdvanceSingleList.alPosition != null) {
            NativeAdvanceSingleList.alPosition.clear();
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the one layout named by the entity; the view type argument is not used
        // here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(favouriteEntity.iFavouriteItemLayout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        //Callback for scroll state changed for load native list ads.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Recorded on every change so onBindViewHolder can tell whether the list is
                // moving.
                SCROLL_STATE = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // With no visible rows both finders return NO_POSITION (-1), so the loop runs
                    // once for index -1 and the guard below skips it; the size check keeps the
                    // index inside the song list.
                    for (int index = linearLayoutManager.findFirstVisibleItemPosition(); index <= linearLayoutManager.findLastVisibleItemPosition(); index++) {
                        if (index != RecyclerView.NO_POSITION && index < favouriteSongList.size()) {
                            Log.d(TAG, "Visible" + index);
                            // The layout manager must be a LinearLayoutManager, or the cast above
                            // fails. A row with a change waiting for layout has no holder yet; the
                            // layout binds it.
                            ViewHolder viewHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                            if (viewHolder != null) {
                                // A full rebind rather than showNativeListAds alone, so each
                                // visible row's song controls are refreshed too.
                                onBindViewHolder(viewHolder, index);
                            }
                        }
                    }
                }
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an item's id changes when rows before it are removed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView recycles a holder only back into
        // the same position; an ad already loaded into a row's frame stays with that row instead
        // of appearing beside another song.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        updateSongControls(viewHolder, i);
        // While scrolling only the song controls update; ads wait for the idle rebind from the
        // scroll listener.
        if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
            showNativeListAds(viewHolder, i);
        }
    }

    /**
     * Method to show native list ads
     *
     * @param viewHolder view holder
     * @param i          position of the item
     */
    private void showNativeListAds(ViewHolder viewHolder, final int i) {
        // Offline, or with native list ads switched off, the ad area is hidden for every row.
        if (baseUtilities.isOnline()) {
            if (AppConstants.bAdMobNativeListActive) { //Condition to show ads or not.
                switch (i) {
                    case 0: //Hide native ads for the first item
                        viewHolder.rlNativeAdsRootView.setVisibility(View.GONE);
                        break;
                    case 2: //Show native ads at position 2
                        viewHolder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                        // An ad is requested only while the frame has no child, so rebinding a row
                        // that already shows an ad does not load another; the row's song link is
                        // passed to loadAd.
                        if (viewHolder.flNativeAdsListView.getChildCount() == 0) { //checking native list ads is there or not, if not then show
                            viewHolder.nativeAdvanceAdView.loadAd(favouriteSongList.get(i).getStrSLink());
                        }
                        break;
                    case 5: //Show native ads at position 5
                        viewHolder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                        if (viewHolder.flNativeAdsListView.getChildCount() == 0) { //checking native list ads is there or not, if not then show
                            viewHolder.nativeAdvanceAdView.loadAd(favouriteSongList.get(i).getStrSLink());
                        }
                        break;
                    default:
                        // Past row 5, ads repeat every NATIVE_LIST_AD_INTERVAL rows counted from
                        // 5: with an interval of 3, rows 8, 11 and 14 get one. Rows in between
                        // match neither branch, so their ad area keeps the visibility it already
                        // had.
                        if (i > 5) { //beyond position 5, show native ads every NATIVE_LIST_AD_INTERVAL items
                            if ((i - 5) % AppConstants.NATIVE_LIST_AD_INTERVAL == 0) {
                                viewHolder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                                if (viewHolder.flNativeAdsListView.getChildCount() == 0) { //checking native list ads is there or not, if not then show
                                    viewHolder.nativeAdvanceAdView.loadAd(favouriteSongList.get(i).getStrSLink());
                                }
                            }
                        } else { //Hide native ads which are less than 5th item
                            // Rows 1, 3 and 4 end up here; row 0 is hidden by its own case.
                            viewHolder.rlNativeAdsRootView.setVisibility(View.GONE);
                        }
                }
            } else { //Condition to check ads are active or not
                viewHolder.rlNativeAdsRootView.setVisibility(View.GONE);
            }
        } else { //Check network availability
            viewHolder.rlNativeAdsRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Update song control as well as song item details
     *
     * @param viewHolder view holder
     * @param i          position of the item
     */
    private void updateSongControls(ViewHolder viewHolder, int i) {
        AudioCls favouriteSong = favouriteSongList.get(i);
        String strSongLink = favouriteSong.getStrSLink();
        DownloadManager.Status status = downloadManager.getStatus(strSongLink);
        final String strSongTitle = favouriteSong.getStrTitle();
        viewHolder.tvSongTitle.setText(strSongTitle);
        viewHolder.tvSongTitle.setTextColor(this.favouriteEntity.iFavouriteItemDefaultColor);
        viewHolder.tvSongArtist.setTextColor(this.favouriteEntity.iFavouriteItemDefaultColor);
        // A reused holder may still be animating from an earlier bind, so the animation is reset
        // before the now-playing check further down decides whether to start it.
        if (viewHolder.ivSongPlaying.isAnimating()) {
            viewHolder.ivSongPlaying.setProgress(0);
            viewHolder.ivSongPlaying.cancelAnimation();
        }
        // Re-applies the shared filter on each bind so the animation keeps the default colour.
        viewHolder.ivSongPlaying.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(filter)
        );

        // A null or empty artist hides the artist line instead of showing a blank one.
        if (favouriteSong.getStrArtist() == null || favouriteSong.getStrArtist().equalsIgnoreCase("")) {
            viewHolder.tvSongArtist.setVisibility(View.GONE);
        } else {
            viewHolder.tvSongArtist.setVisibility(View.VISIBLE);
            viewHolder.tvSongArtist.setText(favouriteSongList.get(i).getStrArtist());
        }
        // A non-null entry for the song link marks the song as favourite: the animation is set to
        // its last frame (1f) and given the selected tint; otherwise its first frame and the
        // default tint.
        if (databaseHelper.getSong(strSongLink) != null) {
            viewHolder.ivSongFavourite.setProgress(1f);
            viewHolder.ivSongFavourite.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<>(new SimpleColorFilter(this.favouriteEntity.iFavouriteItemIconFavouriteSelected))
            );
        } else {
            viewHolder.ivSongFavourite.setProgress(0f);
            viewHolder.ivSongFavourite.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<>(new SimpleColorFilter(this.favouriteEntity.iFavouriteItemIconFavouriteDefault))
            );
        }
        // The four checks compare one value with distinct statuses, so at most one applies; a
        // status matching none leaves the icons as the holder last had them.
        if (status == DownloadManager.Status.COMPLETE) {
            viewHolder.ivSongRingtone.setVisibility(View.VISIBLE);
            viewHolder.ivSongDownload.setVisibility(View.INVISIBLE);
            viewHolder.ivSongDownloadCancel.setVisibility(View.INVISIBLE);
            viewHolder.pbDownload.setVisibility(View.INVISIBLE);
        }
        // The bar is reset to 0 so a reused row shows no leftover progress.
        if (status == DownloadManager.Status.INCOMPLETE) {
            viewHolder.ivSongDownload.setVisibility(View.VISIBLE);
            viewHolder.ivSongRingtone.setVisibility(View.INVISIBLE);
            viewHolder.pbDownload.setProgress(0);
            viewHolder.pbDownload.setVisibility(View.INVISIBLE);
            viewHolder.ivSongDownloadCancel.setVisibility(View.INVISIBLE);
        }
        // Queued items show only the cancel button; the progress bar is left as it was.
        if (status == DownloadManager.Status.IN_QUEUE) {
            viewHolder.ivSongDownloadCancel.setVisibility(View.VISIBLE);
            viewHolder.ivSongRingtone.setVisibility(View.INVISIBLE);
            viewHolder.ivSongDownload.setVisibility(View.INVISIBLE);
        }
        if (status == DownloadManager.Status.IN_PROGRESS) {
            // Progress comes from the activity's shared map keyed by song link; the value is
            // unboxed to int, so the entry must hold a number.
            if (baseActivity.baseModel.getProgressMapBase().containsKey(strSongLink)) {
                int progress = baseActivity.baseModel.getProgressMapBase().get(strSongLink);
                // Example: 42 shows the bar at 42 with the cancel button; 100 or a negative value
                // hides the bar, resets it to 0, and still keeps cancel visible.
                if (progress >= 0 && progress < 100) {
                    viewHolder.pbDownload.setVisibility(View.VISIBLE);
                    viewHolder.ivSongDownloadCancel.setVisibility(View.VISIBLE);
                    viewHolder.ivSongRingtone.setVisibility(View.INVISIBLE);
                    viewHolder.pbDownload.setProgress(progress);
                } else {
                    viewHolder.ivSongDownloadCancel.setVisibility(View.VISIBLE);
                    viewHolder.pbDownload.setVisibility(View.INVISIBLE);
                    viewHolder.pbDownload.setProgress(0);
                }
                viewHolder.ivSongDownload.setVisibility(View.INVISIBLE);
            } else {
                // In progress but with no map entry, the row shows the ringtone icon and hides the
                // download controls.
                viewHolder.pbDownload.setVisibility(View.INVISIBLE);
                viewHolder.ivSongRingtone.setVisibility(View.VISIBLE);
                viewHolder.pbDownload.setProgress(0);
                viewHolder.ivSongDownload.setVisibility(View.INVISIBLE);
                viewHolder.ivSongDownloadCancel.setVisibility(View.INVISIBLE);
            }
        }
        // When nothing is playing the colours were already reset at the top, and the animation was
        // cancelled there only if it was running.
        if (baseActivity.checkMediaPlayerPlaying()) {
            // The playing song is matched by title, ignoring case, not by link, so every row
            // carrying that title is highlighted.
            if (BaseActivity.strSongTitle.equalsIgnoreCase(strSongTitle)) {
                viewHolder.tvSongTitle.setTextColor(this.favouriteEntity.iFavouriteItemHighlightColor);
                viewHolder.tvSongArtist.setTextColor(this.favouriteEntity.iFavouriteItemHighlightColor);
                viewHolder.ivSongPlaying.playAnimation();
            } else {
                viewHolder.tvSongTitle.setTextColor(this.favouriteEntity.iFavouriteItemDefaultColor);
                viewHolder.tvSongArtist.setTextColor(this.favouriteEntity.iFavouriteItemDefaultColor);
                viewHolder.ivSongPlaying.setProgress(0);
                viewHolder.ivSongPlaying.cancelAnimation();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return favouriteSongList != null ? favouriteSongList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView tvSongTitle, tvSongArtist;
        public LottieAnimationView ivSongFavourite;
        public LottieAnimationView ivSongPlaying;
        public ImageView ivSongDownload;
        public ImageView ivSongDownloadCancel;
        public ImageView ivSongRingtone;
        public int animationPlayingSource;
        public ProgressBar pbDownload;
        public ProgressBar pbAdsLoader;
        public FrameLayout flNativeAdsListView;
        public RelativeLayout rlNativeAdsRootView;
        public NativeAdvanceSingleList nativeAdvanceAdView;


        /**
         * All view ids come from the entity, so the layout it names must contain each of them for
         * the listener setup below to work.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvSongTitle = itemView.findViewById(favouriteEntity.iFavouriteItemTitle);
            tvSongArtist = itemView.findViewById(favouriteEntity.iFavouriteItemArtist);
            pbDownload = itemView.findViewById(favouriteEntity.iFavouriteItemDownloadProgress);
            ivSongDownload = itemView.findViewById(favouriteEntity.iFavouriteItemDownload);
            ivSongDownloadCancel = itemView.findViewById(favouriteEntity.iFavouriteItemDownloadCancel);
            ivSongRingtone = itemView.findViewById(favouriteEntity.iFavouriteItemRingtone);
            ivSongFavourite = itemView.findViewById(favouriteEntity.iFavouriteItemFavourite);
            ivSongPlaying = itemView.findViewById(favouriteEntity.iFavouriteItemPlayPause);
            filter = new SimpleColorFilter(favouriteEntity.iFavouriteItemDefaultColor);
            ivSongPlaying.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<>(filter)
            );
            flNativeAdsListView = itemView.findViewById(favouriteEntity.iFavouriteItemNativeAdFrameLayout);
            rlNativeAdsRootView = itemView.findViewById(favouriteEntity.iFavouriteItemNativeAdRootLayout);
            pbAdsLoader = itemView.findViewById(favouriteEntity.iFavouriteItemNativeAdProgress);
            // Each holder has its own ad view, bound to its own frame.
            nativeAdvanceAdView = new NativeAdvanceSingleList(context, pbAdsLoader, flNativeAdsListView, rlNativeAdsRootView);

            ivSongDownload.setOnClickListener(this);
            ivSongDownloadCancel.setOnClickListener(this);
            ivSongFavourite.setOnClickListener(this);
            ivSongRingtone.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Clicks on a row that is being removed or not yet laid out have no adapter position
            // and are dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The target is found by comparing the clicked view with each stored view;
                // favourite and ringtone clicks also pass that view on.
                if (v == itemView) {
                    iFragmentController.onItemClick(getAdapterPosition());
                } else if (v == ivSongDownload) {
                    iFragmentController.onDownloadClicked(getAdapterPosition());
                } else if (v == ivSongDownloadCancel) {
                    iFragmentController.onDownloadCancelClicked(getAdapterPosition());
                } else if (v == ivSongFavourite) {
                    iFragmentController.onFavouriteClicked(getAdapterPosition(), v);
                } else if (v == ivSongRingtone) {
                    iFragmentController.onRingtoneClicked(getAdapterPosition(), v);
                }
            }
        }
    }
}
