/*
 * Plays a YouTube video in a YouTubePlayerFragment, with the layout and fragment id taken from a
 * shared configuration entity. onCreate asks YoutubePresenter for the YoutubeEntity, and the
 * presenter calls back either getYoutubeEntity or finishActivity. getYoutubeEntity sets the
 * layout, reads the video id and title from the launching intent, and initializes the fragment.
 * The player arrives in onInitializationSuccess, which loads the video and keeps the player.
 * onPause records the position and onResume reloads from it, while analytics events mark start,
 * stop, failure and playback.
 */
package com.brabelor.automation.activities.youtubeplayer.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.brabelor.automation.activities.youtubeplayer.entity.YoutubeEntity;
import com.brabelor.automation.activities.youtubeplayer.youtubepresenter.YoutubePresenter;
import com.brabelor.automation.activities.youtubeplayer.youtubeview.YoutubeView;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

public class YouTubePlayerActivity extends AppCompatActivity implements YoutubeView, YouTubePlayer.OnInitializedListener {

    /**
     * Playback position in milliseconds, saved by onPause and passed to loadVideo in onResume; it
     * stays 0 until the player is paused while playing.
     */
    public int seekTime = 0;
    public String strVideoUrl, strVideoTitle;
    public YouTubePlayer youTubePlayer;
    public BaseUtilities baseUtilities;
    public Context context;
    public YoutubeEntity mYoutubeEntity;
    public YouTubePlayerFragment youTubePlayerFragment;

    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private void setUpViews() {
        Bundle PassedBundle = getIntent().getExtras();
        if (PassedBundle != null) {
            if (PassedBundle.containsKey("YOUTUBE_VIDEO_URL")) {
                strVideoUrl = PassedBundle.getString("YOUTUBE_VIDEO_URL");
                if (strVideoUrl != null) {
                    // Trimmed before it reaches loadVideo; a null value is left null.
                    strVideoUrl = strVideoUrl.trim();
                }

            }
            if (PassedBundle.containsKey("YOUTUBE_VIDEO_NAME")) {
                strVideoTitle = PassedBundle.getString("YOUTUBE_VIDEO_NAME");
            }

        }
    }

    private void startYoutubePlayer() {
        try {
            // The fragment id comes from the entity, so this must run after setContentView has
            // inflated the entity's layout, otherwise the lookup returns null and nothing is
            // initialized.
            youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(mYoutubeEntity.iYoutubeFragment);
            if (youTubePlayerFragment != null) {
                youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public void getYoutubeEntity(YoutubeEntity YoutubeEntity) {

        this.mYoutubeEntity = YoutubeEntity;
        // Order matters: the layout must exist before startYoutubePlayer looks up the fragment,
        // and setUpViews must fill strVideoUrl before initialization succeeds and loads it.
        setContentView(mYoutubeEntity.iYoutubeLayout);
        setStatusBar();
        setUpViews();
        startYoutubePlayer();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for getAppContext, which the view contract exposes to presenters.
        context = this;
        baseUtilities = new BaseUtilities(this);
        // The presenter calls back getYoutubeEntity or finishActivity at once, so the layout is
        // set from within onCreate.
        new YoutubePresenter(this).initYoutubeEntity();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // YouTube error
        if (result.isUserRecoverableError()) {
            // In the recoverable case the player's own error dialog is shown with request code 1
            // and the activity stays open; any other failure shows a snackbar and closes it.
            result.getErrorDialog(this, 1).show();
            setAnalyticsData("Youtube player failed to load");
        } else {
            baseUtilities.showSnackBar("Error Occurred While Initializing Player ");
            setAnalyticsData("Youtube player failed to load");
            finishActivity();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // When restored, the video is not loaded again and the player reference is not stored
        // here.
        if (!wasRestored) {

            try {

                youTubePlayer.loadVideo(strVideoUrl);
                // Kept only after loadVideo returns, so onPause and onResume see a player only
                // when loading did not throw.
                this.youTubePlayer = youTubePlayer;
                setAnalyticsData("Youtube Video Playing : " + strVideoTitle);
            } catch (Exception e) {
                e.printStackTrace();
                finishActivity();

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (youTubePlayer != null) {
            if (youTubePlayer.isPlaying()) {
                // Position is captured only while playing; a player that is already paused keeps
                // the previous seekTime.
                seekTime = youTubePlayer.getCurrentTimeMillis();
                youTubePlayer.pause();

            }
        }
    }

    @Override
    public void onResume() {
        // With no stored player the fragment is initialized again; otherwise the video restarts at
        // seekTime, e.g. 0 if it was never paused while playing.
        if (youTubePlayer == null) {
            youTubePlayerFragment.initialize(AppConstants.Google_API_KEY, this);
        } else {
            youTubePlayer.loadVideo(strVideoUrl, seekTime);
            youTubePlayer.play();
        }
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID, "Youtube Player Activity Started");


    }

    @Override
    public void onStop() {

        AnalyticsHelper.getInstance(this).onStop("Youtube Player Activity Stopped");
        super.onStop();

    }

    public void setAnalyticsData(String args) {
        // Sends args as both the second and third arguments, alongside a fixed activity name and a
        // null last argument.
        AnalyticsHelper.getInstance(this).TrackEvent("Youtube Player Activity", args, args, null);
    }
}
