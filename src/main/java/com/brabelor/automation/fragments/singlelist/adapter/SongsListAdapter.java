/*
 * Binds a list of songs to RecyclerView rows, each showing title, artist, favourite state,
 * download state and a playback highlight, with native ads placed in chosen rows. The row layout
 * and child ids come from a SongsListEntity, download state from DownloadManager and the
 * activity's progress map, and favourites from a database helper. Every bind runs
 * updateSongControls, but ads are bound only while the list is idle; a scroll listener rebinds the
 * visible rows once scrolling stops, so ads appear then. Clicks on a row or its buttons are
 * forwarded to an IFragmentController with the row's adapter position.
 */
package com.brabelor.automation.fragments.singlelist.adapter;

import android.content.Context;
import android.graphics.ColorFilter;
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
import com.brabelor.automation.fragments.singlelist.entity.SongsListEntity;
import com.brabelor.automation.helpers.db.DatabaseHelperFavourites;
import com.brabelor.automation.listeners.IFragmentController;
import com.brabelor.automation.views.NativeAdvanceSingleList;
import com.brabelor.dm.DownloadManager;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class SongsListAdapter extends RecyclerView.Adapter<SongsListAdapter.ViewHolder> {

    public static final String TAG = "SongsListAdapter";

    public Context context;

    public ArrayList<AudioCls> songsList;

    public DownloadManager downloadManager;
    public SongsListEntity songsListEntity;
    public BaseActivity baseActivity;
    public SimpleColorFilter filter;
    public DatabaseHelperFavourites databaseHelper;
    public IFragmentController iFragmentController;
    /**
     * Decides between VISIBLE and INVISIBLE for the caller-tune icon on every row.
     */
    public boolean isShowCallerTune;
    public BaseUtilities baseUtilities;
    /**
     * Last scroll state reported by the listener; it starts at 0, which equals
     * RecyclerView.SCROLL_STATE_IDLE, so rows bound before any scroll also get ads.
     */
    public int SCROLL_STATE;

    /**
     * context must be a BaseActivity, since it is cast and later used for the media player state
     * and the download progress map.
     */
    public SongsListAdapter(Context context, SongsListEntity songsListEntity, ArrayList<AudioCls> songsList, DownloadManager downloadManager,BaseUtilities baseUtilities,
                            boolean isShowCallerTune,IFragmentController iFragmentController) {

        this.baseActivity = (BaseActivity) context;
        this.context=context;
        this.songsListEntity = songsListEntity;
        this.songsList = songsList;
        this.downloadManager = downloadManager;
        this.iFragmentController = iFragmentController;
        this.baseUtilities=baseUtilities;
        databaseHelper=new DatabaseHelperFavourites(context);
        this.isShowCallerTune =isShowCallerTune;
        // alPosition is static and so shared by every adapter instance; it is emptied each time a
        // new adapter is built.
        if(NativeAdvanceSingleList.alPosition!=null){
            NativeAdvanceSingleList.alPosition.clear();
        }
    }

    // Ad slots sit at positions 2 and 5, then every NATIVE_LIST_AD_INTERVAL rows after 5
    private void showNativeListAds(final ViewHolder holder, int position){
        // When offline, or with list ads switched off, the ad container is hidden.
        if(baseUtilities.isOnline()){
            if(AppConstants.bAdMobNativeListActive){
                // Positions 0, 1, 3 and 4 hide the container. Past 5, a row shows it when
                // (position-5) is a multiple of the interval: with an interval of 4, rows 9 and 13
                // show ads and row 7 does not. Rows past 5 that are off the interval keep whatever
                // visibility their layout gave them.
                switch (position){
                    case 0:
                        holder.rlNativeAdsRootView.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 5:
                        holder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                        // An ad is loaded only into an empty frame, so rebinding the same row
                        // after each scroll does not load it again; the row's song link is passed
                        // to loadAd.
                        if (holder.flNativeAdsListView.getChildCount() == 0) {
                            holder.nativeAdvanceAdView.loadAd(songsList.get(position).getStrSLink());
                        }
                        break;
                    default:
                        if(position>5) {
                            if((position-5)%AppConstants.NATIVE_LIST_AD_INTERVAL==0){
                                holder.rlNativeAdsRootView.setVisibility(View.VISIBLE);
                                if (holder.flNativeAdsListView.getChildCount() == 0) {
                                    holder.nativeAdvanceAdView.loadAd(songsList.get(position).getStrSLink());
                                }
                            }
                        }else {
                            holder.rlNativeAdsRootView.setVisibility(View.GONE);
                        }
                        break;

                }
            }else {
                holder.rlNativeAdsRootView.setVisibility(View.GONE);
            }
        }else {
            holder.rlNativeAdsRootView.setVisibility(View.GONE);
        }


    }
    /**
     * Resets the text colours and stops the playing animation first, so a row rebound after being
     * highlighted starts from the defaults before the play state is checked at the end.
     */
    private void updateSongControls(final ViewHolder holder, int position) {
        AudioCls audio = songsList.get(position);
        final DownloadManager.Status status;
        final String strLink=audio.getStrSLink();
        // The status is looked up by the song's link, the same key used for the favourites lookup
        // and the progress map.
        status = downloadManager.getStatus(strLink);
        final String strTitle=audio.getStrTitle();
        holder.tvSongTitle.setText(strTitle);

        holder.tvSongTitle.setTextColor(songsListEntity.iSongsListDefaultColor);
        holder.tvSongArtist.setTextColor(songsListEntity.iSongsListDefaultColor);
        if(holder.ivSongPlaying.isAnimating()) {
            holder.ivSongPlaying.setProgress(0f);
            holder.ivSongPlaying.cancelAnimation();
        }
        // A null or empty artist hides the artist line.
        if (songsList.get(position).getStrArtist()==null || songsList.get(position).getStrArtist().equalsIgnoreCase("")) {

            holder.tvSongArtist.setVisibility(View.GONE);
        } else {
            holder.tvSongArtist.setVisibility(View.VISIBLE);
            holder.tvSongArtist.setText(songsList.get(position).getStrArtist());
        }

        // A song counts as a favourite when the database has an entry for its link. Progress 1
        // shows the animation's end frame, and KeyPath "**" applies the colour filter to every
        // layer.
        if (databaseHelper.getSong(strLink) != null) {
            holder.ivSongFavourite.setProgress(1f);
            holder.ivSongFavourite.addValueCallback(new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<ColorFilter>(new SimpleColorFilter(songsListEntity.iSongsListIconFavSelected)));

        }else {
            holder.ivSongFavourite.setProgress(0f);
            holder.ivSongFavourite.addValueCallback(new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<ColorFilter>(new SimpleColorFilter(songsListEntity.iSongsListIconFavDefault)));
        }
        if (isShowCallerTune){
            holder.ivSongCallerTune.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            holder.ivSongCallerTune.setVisibility(View.INVISIBLE);
        }
        // Each status check sets only some of the views; IN_QUEUE, for instance, leaves
        // pbDownload's visibility and progress as the last bind set them.
        if (status == DownloadManager.Status.COMPLETE) {
            holder.ivSongRingtone.setVisibility(View.VISIBLE);
            holder.ivSongDownload.setVisibility(View.INVISIBLE);
            holder.ivSongDownloadCancel.setVisibility(View.INVISIBLE);
            holder.pbDownload.setVisibility(View.INVISIBLE);
        }
        // INCOMPLETE resets the bar to 0 and offers only the download button.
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
        if (status == DownloadManager.Status.IN_PROGRESS){

            // IN_PROGRESS reads the percent from the activity's progress map. A value from 0 to 99
            // shows the bar and the cancel button, so 42 draws the bar at 42; any other value
            // hides the bar but keeps cancel. With no map entry, the row is shown like a finished
            // download, with the ringtone icon.
            if (baseActivity.baseModel.getProgressMapBase().containsKey(strLink)) {

                int progress = baseActivity.baseModel.getProgressMapBase().get(strLink);
                if(progress>=0 && progress<100) {
                    holder.pbDownload.setVisibility(View.VISIBLE);
                    holder.ivSongDownloadCancel.setVisibility(View.VISIBLE);
                    holder.ivSongRingtone.setVisibility(View.INVISIBLE);
                    holder.pbDownload.setProgress(progress);
                }else {
                    holder.ivSongDownloadCancel.setVisibility(View.VISIBLE);
                    holder.pbDownload.setVisibility(View.INVISIBLE);
                    holder.pbDownload.setProgress(0);
                }
                holder.ivSongDownload.setVisibility(View.INVISIBLE);
            }else {
                holder.pbDownload.setVisibility(View.INVISIBLE);
                holder.ivSongRingtone.setVisibility(View.VISIBLE);
                holder.pbDownload.setProgress(0);
                holder.ivSongDownload.setVisibility(View.INVISIBLE);
                holder.ivSongDownloadCancel.setVisibility(View.INVISIBLE);
            }
        }

        // The highlight is applied only while the player is playing. A title that matches
        // BaseActivity.strSongTitle, ignoring case, gets the highlight colour and the playing
        // animation, so songs that share a title are highlighted together.
        if (baseActivity.checkMediaPlayerPlaying()) {
            if(BaseActivity.strSongTitle.equalsIgnoreCase(strTitle)) {
                holder.tvSongTitle.setTextColor(songsListEntity.iSongsListHighlightColor);
                holder.tvSongArtist.setTextColor(songsListEntity.iSongsListHighlightColor);
                holder.ivSongPlaying.playAnimation();
            }
            else {
                holder.tvSongTitle.setTextColor(songsListEntity.iSongsListDefaultColor);
                holder.tvSongArtist.setTextColor(songsListEntity.iSongsListDefaultColor);
                holder.ivSongPlaying.setProgress(0f);
                holder.ivSongPlaying.cancelAnimation();
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of an exception.
        return songsList != null ? songsList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView hands a holder back only to the same
     * position; each row keeps its own ad view and loaded ad across scrolls.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The listener records every state change, but it rebinds the visible rows only on
        // reaching idle, and that is when showNativeListAds runs for them.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //When you are not touching the view, rebind view
                SCROLL_STATE=newState;
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //Get views, and rebind their data
                    LinearLayoutManager layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                    // The layout manager must be a LinearLayoutManager for the cast above. The
                    // rebind runs the full onBindViewHolder, so download and playback state are
                    // refreshed as well.
                    for(int i=layoutManager.findFirstVisibleItemPosition();i<=layoutManager.findLastVisibleItemPosition();i++){
                        // Skips -1, which the layout manager returns when nothing is visible,
                        // positions beyond the list, and rows with no holder until the next layout.
                        if(i!=RecyclerView.NO_POSITION && i<songsList.size()) {
                            ViewHolder holder=(ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                            if(holder!=null) {
                                Log.d(TAG,"Visible"+i);
                                SongsListAdapter.this.onBindViewHolder(holder, i);
                            }
                        }
                    }
                }
            }
        });

        super.onAttachedToRecyclerView(recyclerView);}

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        updateSongControls(holder, position);
        // Ads are skipped while the list is dragged or settling, so no ad loads while it moves;
        // the idle rebind fills them in afterwards.
        if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE){
            showNativeListAds(holder,position);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout comes from the entity; attachToRoot is false because RecyclerView adds
        // the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(songsListEntity.iSongsListItemLayout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up each child by an id from SongsListEntity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvSongTitle;
        public TextView tvSongArtist;
        public ProgressBar pbDownload,pbAdsLoader;
        public ImageView ivSongDownload,ivSongDownloadCancel,ivSongRingtone,ivSongCallerTune;
        public LottieAnimationView ivSongFavourite;
        public LottieAnimationView ivSongPlaying;
        public FrameLayout flNativeAdsListView;
        public RelativeLayout rlNativeAdsRootView;
        public NativeAdvanceSingleList nativeAdvanceAdView;

        public ViewHolder(View v) {
            super(v);
            tvSongTitle=v.findViewById(songsListEntity.iSongsListTitle);
            tvSongArtist=v.findViewById(songsListEntity.iSongsListArtist);
            pbDownload=v.findViewById(songsListEntity.iSongsListProgress);
            ivSongDownload=v.findViewById(songsListEntity.iSongsListDownload);
            ivSongDownloadCancel=v.findViewById(songsListEntity.iSongsListDownloadCancel);
            ivSongRingtone=v.findViewById(songsListEntity.iSongsListRingtone);
            ivSongCallerTune=v.findViewById(songsListEntity.iSongsListCallerTune);
            ivSongFavourite=v.findViewById(songsListEntity.iSongsListFavourite);
            // Lottie draws merge paths only when this is enabled, and it supports them from KitKat
            // onward.
            ivSongFavourite.useHardwareAcceleration(true);
            ivSongFavourite.enableMergePathsForKitKatAndAbove(true);
            ivSongPlaying=v.findViewById(songsListEntity.iSongsListPlaying);
            ivSongPlaying.useHardwareAcceleration(true);
            ivSongPlaying.enableMergePathsForKitKatAndAbove(true);
            // Each new holder replaces the adapter-wide filter; the native ad view is the holder's
            // own, so an ad loads into this row.
            filter=new SimpleColorFilter(songsListEntity.iSongsListDefaultColor);
            flNativeAdsListView=v.findViewById(songsListEntity.iSongsListNativeAdFrameLayout);
            rlNativeAdsRootView=v.findViewById(songsListEntity.iSongsListNativeAdRootLayout);
            nativeAdvanceAdView = new NativeAdvanceSingleList(context, pbAdsLoader,flNativeAdsListView,rlNativeAdsRootView);
            // The holder is the single click listener for the row and its five buttons, and
            // onClick tells them apart by identity.
            ivSongDownload.setOnClickListener(this);
            ivSongDownloadCancel.setOnClickListener(this);
            ivSongFavourite.setOnClickListener(this);
            ivSongRingtone.setOnClickListener(this);
            ivSongCallerTune.setOnClickListener(this);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or is not yet laid out, so the click is
            // dropped rather than passing -1 to the controller.
            if (getAdapterPosition()!=RecyclerView.NO_POSITION){
                if (v == itemView) {
                    iFragmentController.onItemClick(getAdapterPosition());
                } else if (v == ivSongDownload) {
                    iFragmentController.onDownloadClicked(getAdapterPosition());
                } else if (v == ivSongDownloadCancel) {
                    iFragmentController.onDownloadCancelClicked(getAdapterPosition());
                } else if (v == ivSongFavourite) {
                    // Favourite and ringtone clicks also pass the tapped view to the controller.
                    iFragmentController.onFavouriteClicked(getAdapterPosition(), v);
                } else if (v == ivSongRingtone) {
                    iFragmentController.onRingtoneClicked(getAdapterPosition(), v);
                } else if (v == ivSongCallerTune) {
                    iFragmentController.onCallertuneClicked(getAdapterPosition());
                }
            }
        }

    }
}
