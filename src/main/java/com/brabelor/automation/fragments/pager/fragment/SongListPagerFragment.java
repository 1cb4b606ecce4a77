/*
 * Shows the songs of one home item as paged lists split over two tabs, and forwards every row
 * action to the host BaseActivity. The setup order is fixed. onAttach registers the fragment as
 * the activity's highlight and download listener. onCreate has the presenter hand over the entity
 * synchronously, onCreateView inflates from that entity, and onViewCreated reads the home item,
 * binds the views and lets the presenter fill the English and, for tabbed items, Hindi pager
 * adapters. Download, highlight and resume events redraw rows only in the page now shown, found
 * through getVisibleSongsList, which isEnglishTabShown steers.
 */
package com.brabelor.automation.fragments.pager.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.pager.adapter.SongListPagerAdapter;
import com.brabelor.automation.fragments.pager.adapter.SongsListPagerItemAdapter;
import com.brabelor.automation.fragments.pager.entity.SongsListPagerEntity;
import com.brabelor.automation.fragments.pager.entity.VisibleSongsList;
import com.brabelor.automation.fragments.pager.presenter.SongsListPagerPresenter;
import com.brabelor.automation.fragments.pager.view.FragmentSongsListPagerView;
import com.brabelor.automation.helpers.db.DatabaseHelperFavourites;
import com.brabelor.automation.listeners.DownloadListener;
import com.brabelor.automation.listeners.HighlightListener;
import com.brabelor.automation.listeners.IPagerItemController;
import com.brabelor.dm.Downloader;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

/**
 * Fragment that shows the songs of one home item in two tabs (English and Hindi), each a ViewPager
 * of song pages with left/right arrows and a "page/total" label. Reacts to row clicks, download
 * callbacks and highlight requests from the host activity like the single list does.
 */
public class SongListPagerFragment extends Fragment implements FragmentSongsListPagerView, IPagerItemController,
        DownloadListener, HighlightListener, View.OnClickListener {
    /**
     * Passed as the caller tag to every BaseActivity call and analytics event from this fragment.
     */
    public static final String TAG = "Fragment Song List Pager ";
    public SongsListPagerEntity songsListPagerEntity;
    public SongsListPagerPresenter songsListPagerPresenter;
    public DatabaseHelperFavourites databaseHelperFavourites;
    public BaseActivity baseActivity;
    public BaseUtilities baseUtilities;
    public ArrayList<AudioCls> songsList;
    public boolean isShowCallerTune = false;
    /**
     * Comes from the home item's getiHasTabs and goes to the presenter, which decides from it
     * whether a Hindi list is built.
     */
    public int iPagerType;
    public String strTabs;
    /**
     * Chooses which pager and adapter getVisibleSongsList reads; only showEnglishTab changes it.
     */
    public boolean isEnglishTabShown = true;

    //    Tabs
    public RelativeLayout rlTabContainer;
    public TextView tvTabEnglish;
    public TextView tvTabHindi;

    //    English pager
    public RelativeLayout rlPagerEnglish;
    public ViewPager vpEnglish;
    public ImageView ivLeftEnglish;
    public ImageView ivRightEnglish;
    public TextView tvPageEnglish;
    /**
     * Null until setEnglishPagerList runs; checkTabsAvailability reads its size without a null
     * check, so the presenter must deliver this list first.
     */
    public ArrayList<AudioCls> alEnglishSongsList;
    public SongListPagerAdapter englishPagerAdapter;

    //    Hindi pager
    public RelativeLayout rlPagerHindi;
    public ViewPager vpHindi;
    public ImageView ivLeftHindi;
    public ImageView ivRightHindi;
    public TextView tvPageHindi;
    /**
     * Stays null when the presenter builds no Hindi list, which checkTabsAvailability treats as an
     * empty tab.
     */
    public ArrayList<AudioCls> alHindiSongsList;
    public SongListPagerAdapter hindiPagerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, baseActivity stays null and no listener is registered.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
            baseActivity.setHighlightListener(this);
            baseActivity.setDownloadListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseActivity is already set here because onAttach runs before onCreate.
        databaseHelperFavourites = new DatabaseHelperFavourites(baseActivity);
        baseUtilities = new BaseUtilities(baseActivity);
        // The presenter calls back synchronously into getSongsListEntity or finishActivity before
        // onCreate returns.
        songsListPagerPresenter = new SongsListPagerPresenter(this);
        songsListPagerPresenter.initSongsListFragmentPagerEntity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null entity means the presenter found none. The activity is then finished and the base
        // implementation returns no view, so onViewCreated and its use of the entity never run.
        if (songsListPagerEntity != null) {
            return inflater.inflate(songsListPagerEntity.iSongsListPagerLayout, container, false);
        } else {
            finishActivity();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setUpViews needs songsList, iPagerType and strTabs from the arguments,
        // and the pagers it fills must already be found by initViews.
        getBundleData();
        initViews(view);
        setUpViews();
    }

    private void getBundleData() {
        // POSITION indexes the static BaseActivity.alHomeItems. Without it the fields keep their
        // defaults: no songs, no caller tune, pager type 0 and no tabs string.
        if (getArguments() != null && getArguments().containsKey("POSITION")) {
            int iPosition = getArguments().getInt("POSITION");
            songsList = BaseActivity.alHomeItems.get(iPosition).getAlAudio();
            isShowCallerTune = BaseActivity.alHomeItems.get(iPosition).isCallerTune();
            iPagerType = BaseActivity.alHomeItems.get(iPosition).getiHasTabs();
            strTabs = BaseActivity.alHomeItems.get(iPosition).getStrTabs();
        }
    }

    private void initViews(View view) {
        rlTabContainer = view.findViewById(songsListPagerEntity.iSongListPagerTabContainer);
        tvTabEnglish = view.findViewById(songsListPagerEntity.iSongsListPagerEnglishTab);
        tvTabHindi = view.findViewById(songsListPagerEntity.iSongsListPagerHindiTab);

        rlPagerEnglish = view.findViewById(songsListPagerEntity.iSongListPagerEnglishContainer);
        vpEnglish = view.findViewById(songsListPagerEntity.iSongListPagerEnglish);
        ivLeftEnglish = view.findViewById(songsListPagerEntity.iSongListPagerEnglishLeft);
        ivRightEnglish = view.findViewById(songsListPagerEntity.iSongListPagerEnglishRight);
        tvPageEnglish = view.findViewById(songsListPagerEntity.iSongListPagerEnglishPage);

        rlPagerHindi = view.findViewById(songsListPagerEntity.iSongListPagerHindiContainer);
        vpHindi = view.findViewById(songsListPagerEntity.iSongListPagerHindi);
        ivLeftHindi = view.findViewById(songsListPagerEntity.iSongListPagerHindiLeft);
        ivRightHindi = view.findViewById(songsListPagerEntity.iSongListPagerHindiRight);
        tvPageHindi = view.findViewById(songsListPagerEntity.iSongListPagerHindiPage);

        // All six views share onClick, which tells them apart by identity.
        tvTabEnglish.setOnClickListener(this);
        tvTabHindi.setOnClickListener(this);
        ivLeftEnglish.setOnClickListener(this);
        ivRightEnglish.setOnClickListener(this);
        ivLeftHindi.setOnClickListener(this);
        ivRightHindi.setOnClickListener(this);
    }

    private void setUpViews() {
        baseActivity.hideAdView(true);
        // The presenter calls back into setEnglishPagerList and, for the two-tab type only,
        // setHindiPagerList.
        songsListPagerPresenter.sortPagerSongsList(iPagerType, strTabs, songsList);
        checkTabsAvailability();
    }

    private void checkTabsAvailability() {
        // The tab bar is shown only when both tabs have songs; with one list the bar is hidden
        // and that list is shown.
        boolean hasEnglish = alEnglishSongsList.size() > 0;
        boolean hasHindi = alHindiSongsList != null && alHindiSongsList.size() > 0;
        rlTabContainer.setVisibility(hasEnglish && hasHindi ? View.VISIBLE : View.GONE);
        // Example: English empty and Hindi with 5 songs hides the bar and shows Hindi. English
        // with 3 and Hindi null also hides the bar but shows English. Both empty shows the empty
        // English pager.
        showEnglishTab(hasEnglish || !hasHindi);
    }

    /**
     * Builds the page adapter for one tab, attaches it and keeps that tab's "page/total" label in
     * step with swipes. The caller stores the returned adapter so getVisibleSongsList can reach
     * its pages.
     */
    private SongListPagerAdapter setPager(final ViewPager viewPager, final TextView tvPage, ArrayList<AudioCls> alPagerSongsList) {
        final SongListPagerAdapter songListPagerAdapter = new SongListPagerAdapter(baseActivity, alPagerSongsList,
                songsListPagerEntity, baseUtilities, isShowCallerTune, baseActivity.downloadManager, this);
        viewPager.setAdapter(songListPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageText(tvPage, viewPager, songListPagerAdapter);
                // A page kept alive beside the shown one is not rebound when it comes back, so
                // its rows are refreshed for download and playing state changed meanwhile.
                refreshAdapter();
            }
        });
        // Sets the label once before any swipe, so it reads "1/N" at once, or "0/0" for an empty
        // list.
        setPageText(tvPage, viewPager, songListPagerAdapter);
        return songListPagerAdapter;
    }

    private void setPageText(TextView tvPage, ViewPager viewPager, SongListPagerAdapter songListPagerAdapter) {
        int iCount = songListPagerAdapter.getCount();
        // Example: current item 2 of 5 pages gives "3/5". An empty adapter gives "0/0" rather than
        // "1/0".
        int iPage = iCount > 0 ? viewPager.getCurrentItem() + 1 : 0;
        tvPage.setText(iPage + "/" + iCount);
    }

    private void showEnglishTab(boolean isShowEnglish) {
        // Set before refreshAdapter below, so the refresh targets the pager that was just made
        // visible.
        isEnglishTabShown = isShowEnglish;
        if (isShowEnglish) {
            rlPagerEnglish.setVisibility(View.VISIBLE);
            rlPagerHindi.setVisibility(View.GONE);
            // The selected tab takes its side's rounded background, left for English and right for
            // Hindi, while the other goes transparent. The text colors are resolved ARGB values,
            // so they go straight to setTextColor.
            tvTabEnglish.setBackgroundResource(songsListPagerEntity.iRoundedLeftBack);
            tvTabEnglish.setTextColor(songsListPagerEntity.iRoundedBackTextColor);

            tvTabHindi.setBackgroundResource(songsListPagerEntity.iRoundedTransparentBack);
            tvTabHindi.setTextColor(songsListPagerEntity.iRoundedTransparentBackTextColor);
        } else {
            rlPagerEnglish.setVisibility(View.GONE);
            rlPagerHindi.setVisibility(View.VISIBLE);
            tvTabEnglish.setBackgroundResource(songsListPagerEntity.iRoundedTransparentBack);
            tvTabEnglish.setTextColor(songsListPagerEntity.iRoundedTransparentBackTextColor);

            tvTabHindi.setBackgroundResource(songsListPagerEntity.iRoundedRightBack);
            tvTabHindi.setTextColor(songsListPagerEntity.iRoundedBackTextColor);
        }
        refreshAdapter();
    }

    /**
     * The song list, layout manager and adapter of the page now shown in the visible tab, or null
     * while that page is not built yet.
     */
    private VisibleSongsList getVisibleSongsList() {
        ViewPager viewPager = isEnglishTabShown ? vpEnglish : vpHindi;
        SongListPagerAdapter songListPagerAdapter = isEnglishTabShown ? englishPagerAdapter : hindiPagerAdapter;
        if (songListPagerAdapter != null) {
            // The adapter returns the RecyclerView of the current page only if that page has been
            // instantiated; otherwise null is returned.
            RecyclerView recyclerView = songListPagerAdapter.getRecyclerView(viewPager.getCurrentItem());
            if (recyclerView != null) {
                // Every page list is taken to use a SongsListPagerItemAdapter and a
                // LinearLayoutManager, as these casts require.
                SongsListPagerItemAdapter itemAdapter = (SongsListPagerItemAdapter) recyclerView.getAdapter();
                return new VisibleSongsList(itemAdapter.getSongsList(),
                        (LinearLayoutManager) recyclerView.getLayoutManager(), itemAdapter, recyclerView);
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == tvTabEnglish) {
            showEnglishTab(true);
        } else if (v == tvTabHindi) {
            showEnglishTab(false);
        } else if (v == ivLeftEnglish) {
            // ViewPager clamps the target index, so left on the first page and right on the last
            // do nothing.
            vpEnglish.setCurrentItem(vpEnglish.getCurrentItem() - 1);
        } else if (v == ivRightEnglish) {
            vpEnglish.setCurrentItem(vpEnglish.getCurrentItem() + 1);
        } else if (v == ivLeftHindi) {
            vpHindi.setCurrentItem(vpHindi.getCurrentItem() - 1);
        } else if (v == ivRightHindi) {
            vpHindi.setCurrentItem(vpHindi.getCurrentItem() + 1);
        }
    }

    @Override
    public void getSongsListEntity(SongsListPagerEntity songsListPagerEntity) {
        // Only set here, during the presenter's synchronous call in onCreate.
        this.songsListPagerEntity = songsListPagerEntity;
    }

    @Override
    public void finishActivity() {
        // Does nothing if the host is not a BaseActivity.
        if (baseActivity != null) {
            baseActivity.finishActivity();
        }
    }

    @Override
    public void setEnglishPagerList(ArrayList<AudioCls> alEnglishSongsList) {
        this.alEnglishSongsList = alEnglishSongsList;
        // Runs inside setUpViews, after initViews has found vpEnglish and tvPageEnglish.
        englishPagerAdapter = setPager(vpEnglish, tvPageEnglish, alEnglishSongsList);
    }

    @Override
    public void setHindiPagerList(ArrayList<AudioCls> alHindiSongsList) {
        this.alHindiSongsList = alHindiSongsList;
        hindiPagerAdapter = setPager(vpHindi, tvPageHindi, alHindiSongsList);
    }

    @Override
    public void onPagerItemClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter) {
        // The page's list and the row's place in it, so next and previous move within the page.
        baseActivity.playSongFromFragment(TAG, position, songsList);
        // Redraws the tapped row so its playing state shows at once.
        itemAdapter.notifyItemChanged(position);
    }

    @Override
    public void onPagerItemDownloadClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter) {
        baseActivity.startItemDownloading(TAG, songsList.get(position).getStrSLink(),
                songsList.get(position).getStrTitle(), "Audio", position);
        // Redraws the row so it switches to its downloading state.
        itemAdapter.notifyItemChanged(position);
    }

    @Override
    public void onPagerItemDownloadCancelClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter) {
        baseActivity.downloadCancelFragment(songsList.get(position));
        itemAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemFavouriteClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter, View view) {
        // The stream link is the key in the favourites table. A hit means remove and a miss means
        // add. Removal animates the heart from 1 to 0 over 1000 ms, adding from 0 to 1 over 1500
        // ms. A failed delete leaves the row and the animation untouched.
        AudioCls audioCls = databaseHelperFavourites.getSong(songsList.get(position).getStrSLink());

        ValueAnimator valueAnimator = null;
        ////// update LottieAnimationView ////
        final LottieAnimationView lottieAnimationView = (LottieAnimationView) view;
        if (audioCls != null) {
            // update database
            if (databaseHelperFavourites.deleteSong(audioCls)) {
                valueAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1000);
                baseUtilities.showSnackBar("\"" + audioCls.getStrTitle() + "\"Song removed from favourites ");
                itemAdapter.notifyItemChanged(position);
                baseActivity.setAnalyticsData(TAG, "Song removed from favourites " + audioCls.getStrTitle());
            } else {
                baseUtilities.showSnackBar("\"" + audioCls.getStrTitle() + "\" Unable to remove song from favourites ");
            }
        } else {
            // update database
            valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
            baseUtilities.showSnackBar("\"" + songsList.get(position).getStrTitle() + "\" Song added to favourites ");
            // The insert's result is not checked, and the snack bar is shown before it runs.
            databaseHelperFavourites.addSong(songsList.get(position));
            baseActivity.setAnalyticsData(TAG, "Song added to favourites " + songsList.get(position).getStrTitle());
            itemAdapter.notifyItemChanged(position);
        }

        if (valueAnimator != null) {
            // update animation
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animated value stays within 0 to 1, the range Lottie progress takes.
                    lottieAnimationView.setProgress(Math.abs((Float) valueAnimator.getAnimatedValue()));
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void onPagerItemRingtoneClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter, View view) {
        AudioCls audioCls = songsList.get(position);
        // The ringtone is set from the local file the download manager maps to the song's stream
        // link, not from the stream itself.
        baseActivity.setAsRingTone(TAG, baseActivity.downloadManager.getFilePath(audioCls.getStrSLink()), audioCls.getStrTitle(), audioCls.getStrArtist());
        baseUtilities.playRingtoneAnimation(view);
    }

    @Override
    public void onPagerItemCallertuneClicked(int position, ArrayList<AudioCls> songsList, SongsListPagerItemAdapter itemAdapter) {
        // Hands the activity the song title and its caller tune providers, which the caller tune
        // dialog lists.
        baseActivity.setCallerTuneFromFragment(songsList.get(position).getStrTitle(),
                songsList.get(position).getAlCallerTuneCls());
    }

    @Override
    public void onDownloadAddedToList(String url, int position) {
        // The position is the row's place in the page the download was started from, the shown
        // one.
        VisibleSongsList visibleSongsList = getVisibleSongsList();
        if (visibleSongsList != null) {
            visibleSongsList.getVisibleListItemAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String filePath) {
        // The visible rows are redrawn first; the status is then passed on to the activity for its
        // own handling.
        refreshVisibleItems(url);
        baseActivity.downloadStatusChangeFromFragment(status, url);
    }

    @Override
    public void onItemDownloadProgressChanged(String url, int progress) {
        refreshVisibleItems(url);
    }

    private void refreshVisibleItems(String url) {
        // Only on-screen rows of the shown page are scanned; other rows pick up the new state
        // when they are next bound.
        VisibleSongsList visibleSongsList = getVisibleSongsList();
        if (visibleSongsList != null) {
            ArrayList<AudioCls> visibleSongList = visibleSongsList.getVisibleSongList();
            int firstVisible = visibleSongsList.getVisibleLayoutManager().findFirstVisibleItemPosition();
            int lastVisible = visibleSongsList.getVisibleLayoutManager().findLastVisibleItemPosition();
            // Example: rows 4 to 9 on screen and the URL matching row 6 redraws only row 6. An
            // empty list reports NO_POSITION (-1) for both ends, so the loop runs once and skips
            // that index.
            for (int i = firstVisible; i <= lastVisible; i++) {
                if (i != RecyclerView.NO_POSITION && i < visibleSongList.size() && visibleSongList.get(i).getStrSLink().equalsIgnoreCase(url)) {
                    visibleSongsList.getVisibleListItemAdapter().notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from another category does not attach this fragment again, so the download
        // listener that screen took is reclaimed here.
        baseActivity.setDownloadListener(this);
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Redraws every bound row of the shown page, used when the changed row is unknown or the
        // tab or page has switched.
        VisibleSongsList visibleSongsList = getVisibleSongsList();
        if (visibleSongsList != null) {
            visibleSongsList.getVisibleListItemAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        // The analytics event is logged before the base onStart runs.
        baseActivity.setAnalyticsData(TAG, "Started");
        super.onStart();
    }

    @Override
    public void highlightOnListItem(int position) {
        // The position is BaseActivity.iPosition, the row's place in the page list a song was
        // played from.
        VisibleSongsList visibleSongsList = getVisibleSongsList();
        if (visibleSongsList != null) {
            // An index beyond this page's list means the song came from elsewhere, so the whole
            // page is refreshed instead of indexing out of range.
            if (position < visibleSongsList.getVisibleSongList().size()) {
                visibleSongsList.getVisibleListItemAdapter().notifyItemChanged(position);
            } else {
                refreshAdapter();
            }
        }
    }
}
