/*
 * Lists downloaded songs in a RecyclerView, highlighting favourites and the song that is currently
 * playing, and places native ads on selected rows. Each bind first resets a row's colours and
 * equalizer animation, then applies the favourite state from the favourites database, looked up by
 * song link, and the playing state from the BaseActivity media player. Ads are loaded only while
 * the list is idle. A scroll listener records the scroll state and, when scrolling stops, rebinds
 * the visible rows so they get the ads that were skipped during the fling. Row clicks are
 * forwarded to the IFragmentController with the row's adapter position.
 */
package com.brabelor.automation.fragments.downloaded.adapter;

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
import com.brabelor.automation.fragments.downloaded.entity.DownloadedEntity;
import com.brabelor.automation.helpers.db.DatabaseHelperFavourites;
import com.brabelor.automation.listeners.IFragmentController;
import com.brabelor.automation.views.NativeAdvanceSingleList;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

/**
 * <h1>DownloadedAudioAdapter</h1>
 * Adapter For Downloaded Audio Songs
 */
public class DownloadedAudioAdapter extends RecyclerView.Adapter<DownloadedAudioAdapter.ViewHolder> {

    /**
     * Log tag for the visible-row rebinding.
     */
    public static final String TAG = "DownloadedAudioAdapter";
    //    Context
    public Context context;
    /**
     * Supplies the item layout, view ids and the default, highlight and favourite colours.
     */
    public DownloadedEntity downloadedEntity;
    public ArrayList<AudioCls> downloadedSongList;
    //    Filter
    public SimpleColorFilter filter;

    //    Media Player object
    public BaseActivity baseActivity;
    //    Fragment Interface Action
    public IFragmentController iFragmentController;
    //    Database Handler
    public DatabaseHelperFavourites databaseHelper;
    //    Utilities
    public BaseUtilities baseUtilities;
    /**
     * Holds the last state seen by the scroll listener; it starts at 0, which equals
     * SCROLL_STATE_IDLE, so binds before any scroll already load ads.
     */
    public int SCROLL_STATE;

    /**
     * The context must be a BaseActivity because of the cast. Each new adapter also empties the
     * static alPosition list on NativeAdvanceSingleList when that list exists.
     */
    public DownloadedAudioAdapter(Context context, DownloadedEntity downloadedEntity, ArrayList<AudioCls> downloadedSongList, BaseUtilities baseUtilities, IFragmentController iFragmentController) {
        this.baseActivity = (BaseActivity) context;
        this.context = context;
        this.downloadedEntity = downloadedEntity;
        this.downloadedSongList = downloadedSongList;
        this.iFragmentController = iFragmentController;
        this.baseUtilities = baseUtilities;
        this.databaseHelper = new DatabaseHelperFavourites(context);
        if (NativeAdvanceSingleList.alPosition != null) {
            NativeAdvanceSingleList.alPosition.clear();
        }
    }

    @NonNull
    @Override
    public DownloadedAudioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(downloadedEntity.iDownloadedItemLayoutAudio, parent, false);
        return new DownloadedAudioAdapter.ViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The listener is added every time the adapter attaches to a RecyclerView, and
        // onBindViewHolder depends on the SCROLL_STATE it keeps up to date.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Stored so that binds during dragging or settling skip ad loading.
                SCROLL_STATE = newState;
                // Once scrolling stops, the rows bound mid-scroll are rebound, this time with
                // showNativeListAds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast assumes the RecyclerView uses a LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();

                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        // findFirst/LastVisibleItemPosition return NO_POSITION when nothing is
                        // visible; the size check guards against a list that shrank.
                        // findViewHolderForAdapterPosition returns null for a row not laid out
                        // yet, which the next layout binds.
                        if (i != RecyclerView.NO_POSITION && i < downloadedSongList.size()) {
                            ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                            if (holder != null) {
                                Log.d(TAG, "Visible" + i);
                                onBindViewHolder(holder, i);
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
        // Row content is bound on every call; ads are added only when the list is idle.
        updateSongControls(holder, position);
        if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE)
            showNativeListAds(holder, position);
    }

    /**
     * Returning the position makes every row its own view type, so a holder is never reused for
     * another position and keeps its own ad view and any ad it has already loaded.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The item id is simply the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (downloadedSongList != null) {
            return downloadedSongList.size();
        }
        return 0;
    }

    /**
     * <h2>showNativeListAds</h2>
     * <p>
     * This method is used to load and show the native ad in recycler view
     * Index 0 List Item
     * First Native Ad After 2 List Item
     * Second Native Ad After 5 List Item
     * Any Native Ad after position 5 is set up considering 'NATIVE_LIST_AD_INTERVAL' by which it gives circular ad loading
     * </p>
     *
     * @param holder   ViewHolder Object
     * @param position Current Item Position
     */
    private void showNativeListAds(ViewHolder holder, int position) {

        // When the device is offline or native list ads are switched off, the ad container is
        // hidden.
        if (baseUtilities.isOnline()) {
            if (AppConstants.bAdMobNativeListActive) {
                switch (position) {
                    case 0:
                        // The first row never shows an ad.
                        holder.rlNativeAdsRootView.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 5:
                        holder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                        // An ad is requested only into an empty frame, so a rebind such as the
                        // idle-scroll pass keeps an ad already shown instead of loading a new one.
                        if (holder.flNativeAdsListView.getChildCount() == 0) {
                            holder.nativeAdvanceAdView.loadAd(downloadedSongList.get(position).getStrSLink());
                        }
                        break;
                    default:
                        // Example with NATIVE_LIST_AD_INTERVAL 4: rows 9, 13 and 17 show ads
                        // because (9 - 5) % 4 == 0, and rows 6 to 8 leave the container's
                        // visibility unchanged. Rows 1, 3 and 4 go to the else branch and are
                        // hidden.
                        if (position > 5) {
                            if ((position - 5) % AppConstants.NATIVE_LIST_AD_INTERVAL == 0) {
                                holder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                                if (holder.flNativeAdsListView.getChildCount() == 0) {
                                    holder.nativeAdvanceAdView.loadAd(downloadedSongList.get(position).getStrSLink());
                                }
                            }
                        } else {
                            holder.rlNativeAdsRootView.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                holder.rlNativeAdsRootView.setVisibility(View.GONE);
            }
        } else {
            holder.rlNativeAdsRootView.setVisibility(View.GONE);
        }
    }

    /**
     * <h2>updateSongControls</h2>
     * <p>
     * This method is used to show the song details in Cell view and changes the highlight of control like song equalizer ,Favourite etc.
     * if the particular song is in favourite collection and find the song in DB based on its URL.
     * </p>
     *
     * @param holder   ViewHolder Object
     * @param position Current Item Position
     */
    private void updateSongControls(ViewHolder holder, int position) {
        // Every visual state below is reset first, because the same row is bound again on each
        // idle-scroll pass.
        AudioCls downloadedAudio = downloadedSongList.get(position);
        holder.tvSongTitle.setText(downloadedAudio.getStrTitle());

        //  Reset Normal Color
        holder.tvSongTitle.setTextColor(downloadedEntity.iDownloadedDefaultColorAudio);
        holder.tvSongArtist.setTextColor(downloadedEntity.iDownloadedDefaultColorAudio);

        //  Reset Equalizer Animation
        if (holder.ivSongPlaying.isAnimating()) {
            // Stops the equalizer on frame 0 so that a row that is no longer playing shows it
            // still.
            holder.ivSongPlaying.setProgress(0);
            holder.ivSongPlaying.cancelAnimation();
        }
        //   Reset Equaliser Color
        holder.ivSongPlaying.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(filter)
        );

        // The artist line is hidden when the artist is null or empty.
        if (downloadedAudio.getStrArtist() == null || downloadedAudio.getStrArtist().equalsIgnoreCase("")) {
            holder.tvSongArtist.setVisibility(View.GONE);
        } else {
            holder.tvSongArtist.setVisibility(View.VISIBLE);
            holder.tvSongArtist.setText(downloadedSongList.get(position).getStrArtist());
        }

        // The song counts as a favourite when the favourites database returns a row for its link;
        // progress 1 puts the icon on its last frame, in the selected colour.
        AudioCls selectedAudio = databaseHelper.getSong(downloadedAudio.getStrSLink());
        if (selectedAudio != null) {
            //  Set Color on Fav Icon
            holder.ivSongFavourite.setProgress(1f);
            holder.ivSongFavourite.
                    addValueCallback(new KeyPath("**"),
                            LottieProperty.COLOR_FILTER,
                            new LottieValueCallback<>(new SimpleColorFilter(downloadedEntity.iDownloadedFavSelectedAudio)));
        } else {
            // Reset Color on fav Icon
            holder.ivSongFavourite.setProgress(0f);
            holder.ivSongFavourite.
                    addValueCallback(new KeyPath("**"),
                            LottieProperty.COLOR_FILTER,
                            new LottieValueCallback<>(new SimpleColorFilter(downloadedEntity.iDownloadedFavDefaultAudio)));
        }

        // The highlight is applied only while the player is playing; otherwise the row keeps the
        // reset state set above.
        if (baseActivity.checkMediaPlayerPlaying()) {
            // The match is by title, ignoring case, so different songs with the same title are all
            // highlighted.
            if (BaseActivity.strSongTitle.equalsIgnoreCase(downloadedAudio.getStrTitle())) {
                // Set Title Color
                holder.tvSongTitle.setTextColor(downloadedEntity.iDownloadedHighlightColorAudio);
                holder.tvSongArtist.setTextColor(downloadedEntity.iDownloadedHighlightColorAudio);
                // Set Equalizer
                holder.ivSongPlaying.addValueCallback(
                        new KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        new LottieValueCallback<>(filter)
                );
                holder.ivSongPlaying.playAnimation();
            } else {
                holder.tvSongTitle.setTextColor(downloadedEntity.iDownloadedDefaultColorAudio);
                holder.tvSongArtist.setTextColor(downloadedEntity.iDownloadedDefaultColorAudio);
                holder.ivSongPlaying.setProgress(0);
                holder.ivSongPlaying.cancelAnimation();
            }
        }
    }

    /**
     * Finds the row's views by the entity's ids, creates the row's own ad loader and routes the
     * three clickable views to onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvSongTitle;
        public TextView tvSongArtist;
        public LottieAnimationView ivSongFavourite;
        public ImageView ivSongRingtone;
        //        Native Ad View
        public FrameLayout flNativeAdsListView;
        public RelativeLayout rlNativeAdsRootView;
        public ProgressBar pbAdsLoader;
        //        Ad Module Presenter
        public NativeAdvanceSingleList nativeAdvanceAdView;
        public LottieAnimationView ivSongPlaying;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSongTitle = itemView.findViewById(downloadedEntity.iDownloadedTitleAudio);
            tvSongArtist = itemView.findViewById(downloadedEntity.iDownloadedArtistAudio);
            ivSongFavourite = itemView.findViewById(downloadedEntity.iDownloadedFavourite);
            ivSongRingtone = itemView.findViewById(downloadedEntity.iDownloadedRingtoneAudio);
            flNativeAdsListView = itemView.findViewById(downloadedEntity.iDownloadedNativeAdFrameLayout);
            rlNativeAdsRootView = itemView.findViewById(downloadedEntity.iDownloadedNativeAdRootLayout);
            pbAdsLoader = itemView.findViewById(downloadedEntity.iDownloadedNativeAdProgress);
            ivSongPlaying = itemView.findViewById(downloadedEntity.iDownloadedPlayingIcon);
            // The filter is an adapter field that all holders share; each new holder rebuilds it
            // with the default colour, which updateSongControls then reuses.
            filter = new SimpleColorFilter(downloadedEntity.iDownloadedDefaultColorAudio);
            ivSongPlaying.
                    addValueCallback(new KeyPath("**"),
                            LottieProperty.COLOR_FILTER,
                            new LottieValueCallback<>(filter));

            // Each holder owns an ad loader bound to its own progress bar, frame and root
            // container.
            nativeAdvanceAdView = new NativeAdvanceSingleList(context, pbAdsLoader, flNativeAdsListView, rlNativeAdsRootView);

            itemView.setOnClickListener(this);
            ivSongFavourite.setOnClickListener(this);
            ivSongRingtone.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // The row, favourite icon and ringtone icon each map to their own controller callback;
            // the favourite and ringtone callbacks also receive the clicked view.
            if (view == itemView)
                iFragmentController.onItemClick(getAdapterPosition());
            else if (view == ivSongFavourite)
                iFragmentController.onFavouriteClicked(getAdapterPosition(), view);
            else if (view == ivSongRingtone)
                iFragmentController.onRingtoneClicked(getAdapterPosition(), view);
        }

    }

}
