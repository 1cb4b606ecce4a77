/*
 * Shows the songs stored in the favourites database in a vertical RecyclerView and passes each row
 * action (play, unfavourite, ringtone, download, cancel) on to the hosting BaseActivity. onAttach
 * registers the fragment as the activity's download and highlight listener. onCreate runs
 * FavouritePresenter, which hands back the layout entity through getFavouriteEntity before
 * onCreateView needs it. onViewCreated binds the list and loads the songs. allFavSongs is the same
 * list object the FavouriteAdapter reads, so every removal from it has to be followed by a
 * matching notify call. Download progress and status callbacks match the song URL against the
 * visible rows and redraw only those rows.
 */
package com.brabelor.automation.fragments.favourite.fragment;

import android.animation.Animator;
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
import com.brabelor.automation.activities.base.entity.BaseEntity;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.favourite.adapter.FavouriteAdapter;
import com.brabelor.automation.fragments.favourite.entity.FavouriteEntity;
import com.brabelor.automation.fragments.favourite.presenter.FavouritePresenter;
import com.brabelor.automation.fragments.favourite.view.FragmentFavouriteView;
import com.brabelor.automation.helpers.db.DatabaseHelperFavourites;
import com.brabelor.automation.listeners.DownloadListener;
import com.brabelor.automation.listeners.HighlightListener;
import com.brabelor.automation.listeners.IFragmentController;
import com.brabelor.automation.utils.MyLog;
import com.brabelor.dm.Downloader;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class FragmentFavourite extends Fragment implements FragmentFavouriteView, IFragmentController ,
        DownloadListener, HighlightListener
{

    public static final String TAG = "FragmentFavourite" ;
    /**
     * Set only in onAttach, and only when the host is a BaseActivity; onCreate passes it to the
     * database and utility helpers.
     */
    public Context context ;
    public BaseActivity baseActivity ;
    public BaseEntity baseEntity ;
    public FavouriteEntity favouriteEntity ;
    public RecyclerView rvFavouriteSongs ;
    /**
     * This list instance is handed to FavouriteAdapter, and every row callback below indexes into
     * it by adapter position.
     */
    public ArrayList<AudioCls> allFavSongs ;
    public LinearLayoutManager linearLayoutManager ;
    public FavouriteAdapter favouriteAdapter ;
    public DatabaseHelperFavourites databaseHelperFavourites ;
    public BaseUtilities baseUtilities ;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The listener registration and the activity reference both depend on this check, because
        // the later calls go through BaseActivity methods.
        if(context instanceof BaseActivity)
        {
            this.context = context ;
            baseActivity = (BaseActivity)context ;
            ((BaseActivity) context).setDownloadListener(this);
            ((BaseActivity) context).setHighlightListener(this);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter calls back synchronously, setting favouriteEntity or calling
        // finishActivity, and is not kept after this line.
        new FavouritePresenter(this).initFavouriteFragmentEntity() ;
        databaseHelperFavourites = new DatabaseHelperFavourites(context);
        baseUtilities = new BaseUtilities(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // favouriteEntity is null only when the presenter found no entity, and it has already
        // asked the activity to finish in that case.
        if(favouriteEntity!= null)
        {
            return inflater.inflate(favouriteEntity.iFavouriteLayout, container, false);
        }
        else
        {
            finishActivity();
        }
        // Reached only on the null-entity path, where the base implementation supplies the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Must follow initViews because setAdapter attaches to rvFavouriteSongs.
        setAdapter();
    }

    private void initViews(View view)
    {

        rvFavouriteSongs = view.findViewById(favouriteEntity.iFavouriteRecyclerView) ;
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFavouriteSongs.setLayoutManager(linearLayoutManager);
        rvFavouriteSongs.setHasFixedSize(true);
        // With no item animator, the frequent notifyItemChanged calls for download progress redraw
        // rows in place without change animations.
        rvFavouriteSongs.setItemAnimator(null);

        // Asks the host activity to hide its ad view while this list is on screen.
        baseActivity.hideAdView(true);

    }

    @Override
    public void getFavouriteEntity(FavouriteEntity favouriteEntity)
    {
         // Called from FavouritePresenter.initFavouriteFragmentEntity during onCreate, so the
         // layout and view ids are ready for onCreateView and initViews.
         this.favouriteEntity = favouriteEntity ;
    }

    private void refreshAdapter()
    {
        if(favouriteAdapter !=null)
        {
            favouriteAdapter.notifyDataSetChanged();
        }
    }

    private void setAdapter()
    {
        // Reloaded from the database each time the view is created.
        allFavSongs = databaseHelperFavourites.getAllSongs() ;
        // On a null or empty result no adapter is created; the null checks in refreshAdapter,
        // onDownloadAddedToList and highlightOnListItem cover that case.
        if(allFavSongs!= null && allFavSongs.size()>0)
        {
            // The fragment is passed as the row listener, so the on...Clicked methods below
            // receive the adapter positions.
            favouriteAdapter = new FavouriteAdapter(baseActivity,favouriteEntity,allFavSongs,baseActivity.downloadManager,baseUtilities,this );
            rvFavouriteSongs.setAdapter(favouriteAdapter);
        }
        else
        {
            baseUtilities.showSnackBar("Favourite List Empty !");
        }
    }


    @Override
    public void finishActivity()
    {
        if(baseActivity!= null)
        {
            baseActivity.finishActivity();
        }
    }

    @Override
    public Context getAppContext()
    {
        return this.context;
    }

    @Override
    public void onItemClick(int position)
    {
        // TAG tells the activity which screen the request came from, and the whole list goes with
        // it so playback can move on to neighbouring songs.
        baseActivity.playSongFromFragment(TAG,position,allFavSongs);
        // Redraws the tapped row so it can show its new playing state.
        favouriteAdapter.notifyItemChanged(position);
    }

    @Override
    public void onFavouriteClicked(int position,View view)
    {
        final AudioCls selectedSong = allFavSongs.get(position);
        // The song is fetched again from the database by its link; if it is no longer stored, the
        // tap does nothing.
        final AudioCls song = databaseHelperFavourites.getSong(selectedSong.getStrSLink());
        final LottieAnimationView viewFavouriteLottie = (LottieAnimationView)view ;

        if (song!= null)
        {
            // The database row is deleted first, and the list entry is removed only when the
            // animation ends, so the row stays visible while the heart animates out.
            boolean isDeleted = databaseHelperFavourites.deleteSong(song);
            if (isDeleted)
            {
                 // Plays the favourite animation backwards, from progress 1 down to 0, over 1000
                 // ms.
                 ValueAnimator favouriteAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1000);
                 if(favouriteAnimator!=null)
                 {
                     favouriteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                         @Override
                         public void onAnimationUpdate(ValueAnimator animator)
                         {
                                float animationProgress = Math.abs((float) animator.getAnimatedValue());
                                // Feeds each animated value straight into the Lottie progress,
                                // which runs from 0 to 1.
                                viewFavouriteLottie.setProgress(animationProgress);
                         }
                     });

                     favouriteAnimator.addListener(new Animator.AnimatorListener()
                     {
                         @Override
                         public void onAnimationStart(Animator animation) {

                         }

                         @Override
                         public void onAnimationEnd(Animator animation)
                         {
                             // The entry is looked up again, since a removal that ended meanwhile
                             // may have moved it from the index it had at the click. It is removed
                             // from the shared list before notifyItemRemoved so the adapter sees the
                             // new size.
                             int index = allFavSongs.indexOf(selectedSong);
                             allFavSongs.remove(index);
                             // Reports the song that was removed, using the title from the
                             // database copy.
                             baseUtilities.showSnackBar("\"" + song.getStrTitle() + "\" Song removed from favourites ");
                             favouriteAdapter.notifyItemRemoved(index);

                         }

                         @Override
                         public void onAnimationCancel(Animator animation) {

                         }

                         @Override
                         public void onAnimationRepeat(Animator animation) {

                         }
                     });

                     favouriteAnimator.start();
                 }

            }
            else
            {
                // The database refused the delete, so the list and the row are left unchanged.
                baseUtilities.showSnackBar("Unable to remove Song from Favourites");
            }
        }

    }

    @Override
    public void onRingtoneClicked(int position,View view)
    {
        AudioCls audioCls = allFavSongs.get(position);
        // The ringtone file path is resolved from the download manager using the song link.
        baseActivity.setAsRingTone(TAG,baseActivity.downloadManager.getFilePath(audioCls.getStrSLink()),audioCls.getStrTitle(),audioCls.getStrArtist());
        setAnalyticsData("Ringtone Set : "+audioCls.getStrTitle());
        // Plays the ringtone animation on the icon that was tapped.
        baseUtilities.playRingtoneAnimation(view);
    }

    @Override
    public void onCallertuneClicked(int position) {

    }

    @Override
    public void onDownloadClicked(int position)
    {

        // Starts the download through the activity, labelled "Audio" and passing the row position.
        // The row is then redrawn to show its download state.
        baseActivity.startItemDownloading(TAG,allFavSongs.get(position).getStrSLink(),allFavSongs.get(position).getStrTitle(),"Audio",position);
        favouriteAdapter.notifyItemChanged(position);
        setAnalyticsData("Favourite Song Downloading : "+allFavSongs.get(position).getStrTitle());
    }

    @Override
    public void onDownloadCancelClicked(int position) {
        // Cancels through the activity using the song object rather than its position.
        baseActivity.downloadCancelFragment(allFavSongs.get(position));
        favouriteAdapter.notifyItemChanged(position);
        setAnalyticsData("Favourite Song Downloading Cancel: "+allFavSongs.get(position).getStrTitle());
    }

    @Override
    public void onDownloadAddedToList(String songURL, int position)
    {
        // The position comes from the activity's download list; no redraw happens when the list
        // was empty and no adapter exists.
        if(favouriteAdapter != null)
        favouriteAdapter.notifyItemChanged(position);
    }

    @Override
    public void highlightOnListItem(int position)
    {

        if(favouriteAdapter != null)
        {
            // A position past the end of the list falls back to a full refresh. For example, with
            // 3 songs a highlight at position 5 calls notifyDataSetChanged.
            if(position < allFavSongs.size())
                favouriteAdapter.notifyItemChanged(position);
            else
                refreshAdapter();
        }

    }

    @Override
    public void onItemDownloadProgressChanged(String songURL, int progress)
    {
        synchronized (songURL)
        {
            // When nothing is laid out, both first and last are NO_POSITION (-1): the loop runs
            // once with -1 and the check below skips it.
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            for (int visiblePosition = firstVisiblePosition; visiblePosition <= linearLayoutManager.findLastVisibleItemPosition(); visiblePosition++)
            {
                if (visiblePosition != RecyclerView.NO_POSITION && visiblePosition < allFavSongs.size())
                {

                    // The link match ignores case, and every visible row with that link is
                    // redrawn.
                    if(allFavSongs.get(visiblePosition).getStrSLink().equalsIgnoreCase(songURL))
                    {
                        favouriteAdapter.notifyItemChanged(visiblePosition);

                    }
                }
            }
        }

        Log.d(TAG, "onItemDownloadProgressChanged: "+songURL+" "+progress);
    }

    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus status,String songURL,String filePath)
    {
        synchronized (songURL)
        {
            // Same visible-row scan as onItemDownloadProgressChanged, so a status change redraws
            // only the rows on screen for that URL.
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            for (int visiblePosition = firstVisiblePosition; visiblePosition <= linearLayoutManager.findLastVisibleItemPosition(); visiblePosition++)
            {
                if (visiblePosition != RecyclerView.NO_POSITION && visiblePosition < allFavSongs.size())
                {

                    if(allFavSongs.get(visiblePosition).getStrSLink().equalsIgnoreCase(songURL))
                        favouriteAdapter.notifyItemChanged(visiblePosition);

                }
            }
        }

        // Forwarded after the rows are redrawn, so the activity can update its own download state.
        baseActivity.downloadStatusChangeFromFragment(status,songURL);

        MyLog.d(TAG,"onDownloadStatusChanged status="+status+" Url="+songURL+" filePath="+filePath);

    }

    @Override
    public void onStart()
    {

        // Logged before super.onStart, so the event is recorded even though the base call follows.
        setAnalyticsData("Favourite Fragment Started");
        super.onStart();

    }

    @Override
    public void onStop()
    {
        setAnalyticsData("Favourite Fragment Stopped");
        super.onStop();
    }

    public void setAnalyticsData(String event)
    {

        // Uses TAG as the first argument and passes the event text twice, with no extra data.
        AnalyticsHelper.getInstance(baseActivity).TrackEvent(TAG, event, event, null);

    }
}
