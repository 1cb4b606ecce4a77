/*
 * Shows one home category's audio items in a vertical RecyclerView and turns row taps into actions
 * on the hosting BaseActivity. On attach it registers itself as the activity's highlight and
 * download listener. onCreate asks SongsListPresenter for the SongsListEntity that holds layout
 * and view ids. onViewCreated then reads the category position from the arguments, takes that
 * category's songs from BaseActivity.alHomeItems and builds the adapter. Download callbacks rebind
 * only the visible rows whose link matches the URL, favourite taps toggle the song in
 * DatabaseHelperFavourites, and onResume takes the download listener back and rebinds every row.
 */
package com.brabelor.automation.fragments.singlelist.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.singlelist.adapter.SongsListAdapter;
import com.brabelor.automation.fragments.singlelist.entity.SongsListEntity;
import com.brabelor.automation.fragments.singlelist.presenter.SongsListPresenter;
import com.brabelor.automation.fragments.singlelist.view.FragmentSongsListView;
import com.brabelor.automation.helpers.db.DatabaseHelperFavourites;
import com.brabelor.automation.listeners.DownloadListener;
import com.brabelor.automation.listeners.HighlightListener;
import com.brabelor.automation.listeners.IFragmentController;
import com.brabelor.automation.utils.MyLog;
import com.brabelor.dm.Downloader;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class FragmentSongsList extends Fragment implements FragmentSongsListView, IFragmentController, DownloadListener,
        HighlightListener {
    public static final String TAG = "Fragment Song List ";
    /**
     * Set by the presenter during onCreate through getSongsListEntity and read by onCreateView and
     * initViews; it stays null when the container holds no entity.
     */
    public SongsListEntity songsListEntity;
    public DatabaseHelperFavourites databaseHelperFavourites;
    public Context context;
    public RecyclerView rvSongsList;
    public BaseUtilities baseUtilities;
    /**
     * Taken from the category at the arguments' "POSITION" index; it is left null when that key is
     * absent.
     */
    public ArrayList<AudioCls> songsList;
    public BaseActivity baseActivity;
    /**
     * Copied from the same category as songsList and passed to the adapter.
     */
    public boolean isShowCallerTune = false;
    public LinearLayoutManager linearLayoutManager;
    public SongsListAdapter songsListAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            // Both fields are set only when the host is a BaseActivity, and every later callback
            // reads baseActivity.
            this.context = baseActivity = (BaseActivity) context;
            // From attach onward, highlight and download events from the activity reach this
            // fragment.
            baseActivity.setHighlightListener(this);
            baseActivity.setDownloadListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers use the context stored in onAttach, which the fragment lifecycle runs
        // before onCreate.
        databaseHelperFavourites = new DatabaseHelperFavourites(context);
        baseUtilities = new BaseUtilities(context);
        SongsListPresenter songsListPresenter = new SongsListPresenter(this);
        // The presenter calls back synchronously, either with getSongsListEntity or with
        // finishActivity, so songsListEntity is settled before onCreateView runs.
        songsListPresenter.initSongsListFragmentEntity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an entity there are no layout ids, so the activity is asked to finish and the
        // base Fragment's view is returned.
        if (songsListEntity != null) {
            return inflater.inflate(songsListEntity.iSongsListLayout, container, false);
        } else {
            finishActivity();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setUpViews, because the adapter is built from songsList and
        // isShowCallerTune.
        getBundleData();
        initViews(view);
        setUpViews();
    }

    private void getBundleData() {
        // Both lookups use the same index into the static BaseActivity.alHomeItems list, so songs
        // and the caller-tune flag come from one category.
        if (getArguments() != null && getArguments().containsKey("POSITION")) {
            songsList = BaseActivity.alHomeItems.get(getArguments().getInt("POSITION")).getAlAudio();
            isShowCallerTune = BaseActivity.alHomeItems.get(getArguments().getInt("POSITION")).isCallerTune();
        }
    }


    private void initViews(View view) {
        rvSongsList = view.findViewById(songsListEntity.iSongsListRecyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSongsList.setLayoutManager(linearLayoutManager);
        // The null item animator stops the change animation that each notifyItemChanged from
        // frequent download updates would otherwise play.
        rvSongsList.setHasFixedSize(true);
        rvSongsList.setItemAnimator(null);
    }

    private void setUpViews() {
        baseActivity.hideAdView(true);
        setAdapter();
    }

    private void setAdapter() {
        songsListAdapter = new SongsListAdapter(getAppContext(), songsListEntity, songsList,
                baseActivity.downloadManager, baseUtilities, isShowCallerTune, this);
        // Stable ids let RecyclerView keep row views matched to their items across the full
        // rebinds done in refreshAdapter.
        songsListAdapter.setHasStableIds(true);
        rvSongsList.setAdapter(songsListAdapter);
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public void finishActivity() {
        if (baseActivity != null) {
            baseActivity.finishActivity();
        }
    }

    @Override
    public void getSongsListEntity(SongsListEntity songsListEntity) {
        this.songsListEntity = songsListEntity;
    }

    @Override
    public void onRingtoneClicked(int pos, View view) {
        // pos is the adapter position and indexes songsList directly; the ringtone uses the local
        // path the download manager maps to the song's link.
        AudioCls audioCls = songsList.get(pos);
        baseActivity.setAsRingTone(TAG, baseActivity.downloadManager.getFilePath(audioCls.getStrSLink()), audioCls.getStrTitle(), audioCls.getStrArtist());
        baseUtilities.playRingtoneAnimation(view);
    }

    @Override
    public void onCallertuneClicked(int pos) {
        baseActivity.setCallerTuneFromFragment(songsList.get(pos).getStrTitle(),
                songsList.get(pos).getAlCallerTuneCls());
    }

    @Override
    public void onFavouriteClicked(int pos, View view) {
        // The song is looked up by its link; a hit means it is already a favourite, so this tap
        // removes it, otherwise the tap adds it.
        AudioCls audioCls = databaseHelperFavourites.getSong(songsList.get(pos).getStrSLink());

        ValueAnimator valueAnimator = null;
        ////// update LottieAnimationView ////
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view;
        if (audioCls != null) {
            // update database
            if (databaseHelperFavourites.deleteSong(audioCls)) {
                // Removal animates the Lottie progress from 1 to 0 over 1000 ms; a failed delete
                // leaves valueAnimator null, so nothing animates.
                valueAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1000);
                baseUtilities.showSnackBar("\"" + audioCls.getStrTitle() + "\"Song removed from favourites ");
                // The row is rebound so it shows the new favourite state.
                songsListAdapter.notifyItemChanged(pos);
                baseActivity.setAnalyticsData(TAG, "Song removed from favourites " + audioCls.getStrTitle());
            } else {
                baseUtilities.showSnackBar("\"" + audioCls.getStrTitle() + "\" Unable to remove song from favourites ");
            }
        } else {
            // update database
            valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
            baseUtilities.showSnackBar("\"" + songsList.get(pos).getStrTitle() + "\" Song added to favourites ");
            databaseHelperFavourites.addSong(songsList.get(pos));
            baseActivity.setAnalyticsData(TAG, "Song added to favourites " + songsList.get(pos).getStrTitle());
            songsListAdapter.notifyItemChanged(pos);
        }

        if (valueAnimator != null) {
            // update animation
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animated value is used as the Lottie progress, so halfway through a
                    // removal the view shows progress 0.5.
                    lottieAnimationView.setProgress(Math.abs((Float) valueAnimator.getAnimatedValue()));
                }
            });
            valueAnimator.start();
        }
    }


    @Override
    public void onDownloadClicked(int pos) {
        baseActivity.startItemDownloading(TAG, songsList.get(pos).getStrSLink(),
                songsList.get(pos).getStrTitle(), "Audio", pos);
        songsListAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onDownloadCancelClicked(int pos) {
        baseActivity.downloadCancelFragment(songsList.get(pos));
        songsListAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onItemClick(int pos) {
        baseActivity.playSongFromFragment(TAG, pos, songsList);
        songsListAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onDownloadAddedToList(String url, int position) {
        if (songsListAdapter != null) {
            songsListAdapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String filePath) {
        // Only rows between the first and last visible positions are rebound. With nothing laid
        // out, both positions are NO_POSITION (-1), so the loop runs once for i = -1 and the guard
        // skips it. The link is matched case-insensitively.
        synchronized (url){
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = firstVisible; i <= lastVisible; i++) {
                if (i != RecyclerView.NO_POSITION && i < songsList.size() && songsList.get(i).getStrSLink().equalsIgnoreCase(url)) {
                    songsListAdapter.notifyItemChanged(i);
                }
            }
        }
        // The activity is told about the status change after the matching rows have been queued
        // for rebinding.
        baseActivity.downloadStatusChangeFromFragment(status,url);
        MyLog.d(TAG, "onDownloadStatusChanged status=" + status + " Url=" + url + " filePath=" + filePath);
    }

    @Override

    public void onItemDownloadProgressChanged(String url, int progress) {
        // This uses the same visible-row scan as status changes, so a progress tick rebinds each
        // visible row whose link matches the URL.
        synchronized (url){
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = firstVisible; i <= lastVisible; i++) {
                if (i != RecyclerView.NO_POSITION && i < songsList.size() && songsList.get(i).getStrSLink().equalsIgnoreCase(url)) {
                    songsListAdapter.notifyItemChanged(i);
                }
            }
        }
        Log.d(TAG, "onItemDownloadProgressChanged: "+url+" "+progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from another category does not attach this fragment again, so the download
        // listener that screen took is reclaimed here. Rebinds every row on return so favourite,
        // download and playing state changed elsewhere are shown.
        baseActivity.setDownloadListener(this);
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (songsListAdapter != null) {
            songsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        // The analytics event is sent before the superclass's onStart.
        baseActivity.setAnalyticsData(TAG, "Started");
        super.onStart();
    }

    @Override
    public void highlightOnListItem(int position) {
        // A null adapter means the view has not been set up yet, so the highlight is dropped.
        if (songsListAdapter != null) {
            // A position past the list's last row falls back to a full refresh.
            if(position<songsList.size()){
                songsListAdapter.notifyItemChanged(position);
            }else {
                refreshAdapter();
            }
        }
    }
}
