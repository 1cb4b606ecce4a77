/*
 * Plays a video in a VideoView, either from a server URL or from a local file that the presenter
 * decodes first, and reports playback and screen events to analytics. Startup is a chain. onCreate
 * asks VideoPlayerPresenter for the entity, and getVideoEntity then inflates the layout,
 * configures the DownloadManager, attaches the player listeners and reads the intent extras.
 * Finally it passes the local flag to the presenter's checkVideo; playFromLocal, playFromServer
 * and offlineDialog are the view methods that start playback or report no network. A single
 * ProgressDialog field is shown while loading and dismissed in onPrepared or onError. The playback
 * position is saved in onPause and restored in onResume.
 */
package com.brabelor.automation.activities.videoplayer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brabelor.aescodec.utility.EncryptDecryptUtils;
import com.brabelor.automation.activities.videoplayer.entity.VideoPlayerEntity;
import com.brabelor.automation.activities.videoplayer.videopresenter.VideoPlayerPresenter;
import com.brabelor.automation.activities.videoplayer.videoview.VideoPlayerView;
import com.brabelor.dm.DownloadActivity;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.Downloader;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

/**
 * <p>
 * VideoPlayerActivity class : have video Player functionalities
 */
public class VideoPlayerActivity extends DownloadActivity implements VideoPlayerView, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public BaseUtilities baseUtilities;
    public Context context;
    public VideoPlayerEntity mVideoEntity;
    public VideoPlayerPresenter videoPresenter;
    public VideoView videoView;
    public MediaController mediaController;
    public DownloadManager downloadManager;
    public EncryptDecryptUtils encryptDecryptUtils;
    public ProgressDialog mProgressDialog;

    /**
     * Stays 0 until the first onPause, so the first onResume seeks to the start.
     */
    public int iPausePosition; //To hold the Last paused position
    public String strVideoUrl;// Server video url
    public String strVideoTitle;//Video Title
    public String strVideoLocalPath;//Local Video Path
    /**
     * Stays false when the LOCAL_VIDEO extra is absent, and that is the value checkVideo then
     * receives.
     */
    public boolean bLocal; //To hold whether the video is local or server

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        baseUtilities = new BaseUtilities(this);

        videoPresenter = new VideoPlayerPresenter(this);
        videoPresenter.initVideoEntity();
    }

    /**
     * Method to get the Entity details
     *
     * @param mVideoEntity - Entity class
     */
    @Override
    public void getVideoEntity(VideoPlayerEntity mVideoEntity) {
        this.mVideoEntity = mVideoEntity;
        setContentView(this.mVideoEntity.iVideoLayout);
        setUpDownloadManager();
        initViews();
        setUpViews();
        // Runs last because bLocal and the URL and path fields are only filled by setUpViews, and
        // the listeners from initViews must already be attached when playback starts.
        videoPresenter.checkVideo(bLocal);
    }

    /**
     * Method to initialize the view
     */
    private void initViews() {
        // EncryptDecryptUtils is initialised with this activity here, before any local, decoded
        // playback can be requested.
        encryptDecryptUtils = EncryptDecryptUtils.getInstance().init(this);

        videoView = findViewById(mVideoEntity.iVideoPlayer);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
    }

    /**
     * Method to setup the downloader
     */
    private void setUpDownloadManager() {

        // getDownloadManager comes from DownloadActivity; when it returns null the settings below
        // are skipped and the field stays null.
        downloadManager = getDownloadManager();
        if (downloadManager != null) {
            downloadManager.setDownloadBackground(true);
            downloadManager.setDownloadCellular(true);
            downloadManager.setDownloadAutoStart(true);
        }
    }

    /**
     * Method to setup the views
     */
    private void setUpViews() {
        /*Get Intent values*/
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("VIDEO_URL")) {
                strVideoUrl = bundle.getString("VIDEO_URL");
            }

            if (bundle.containsKey("VIDEO_LOCAL_PATH")) {
                strVideoLocalPath = bundle.getString("VIDEO_LOCAL_PATH");
            }

            if (bundle.containsKey("VIDEO_NAME")) {
                strVideoTitle = bundle.getString("VIDEO_NAME");
            }

            if (bundle.containsKey("LOCAL_VIDEO")) {
                bLocal = bundle.getBoolean("LOCAL_VIDEO");
            }
        }
    }

    /**
     * Method to get the application context
     *
     * @return - Context
     */
    @Override
    public Context getAppContext() {
        return context;
    }


    /**
     * Method to finish the Activity
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Action when app in background
     */
    @Override
    public void onPause() {
        super.onPause();
        // The position is read before pausing so that onResume can seek back to it.
        iPausePosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * Action when app returns from background
     */
    @Override
    public void onResume() {
        super.onResume();
        // The dialog opened here stays until hideProgress runs, which onPrepared and onError both
        // call.
        showProgress();
        videoView.seekTo(iPausePosition);
        videoView.start();
    }

    //region Analytics Monitoring
    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID, "Video Player Activity Started");
    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Video Player Activity Stopped");
        super.onStop();
    }
    //endregion

    /**
     * Action when Video is completed
     *
     * @param mediaPlayer - media player
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Action when Video is prepared
     *
     * @param mediaPlayer - media player
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        hideProgress();
        videoView.start();
        videoView.requestFocus();

        // A missing title shows as Now Playing : null, because Java string concatenation renders
        // null that way.
        baseUtilities.showSnackBar("Now Playing : " + strVideoTitle);
        setAnalyticsData("Now Playing : " + strVideoTitle);
    }

    /**
     * On Error
     *
     * @param mediaPlayer - media player
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        baseUtilities.showSnackBar("Error");
        hideProgress();
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion, which does nothing here.
        return false;
    }

    /**
     * Show the Offline Dialog
     */
    @Override
    public void offlineDialog() {
        baseUtilities.showSnackBar(AppConstants.NetworkNotAvailable);
    }

    /**
     * Method to store the data in Analytics
     *
     * @param strEventLabel - Event label
     */
    public void setAnalyticsData(String strEventLabel) {
        AnalyticsHelper.getInstance(this).TrackEvent("Video Activity", strEventLabel, strEventLabel, null);
    }

    /**
     * Action on Progress Bar
     */
    @Override
    public void showProgress() {
        // Dismisses any earlier dialog first, so replacing the field does not leave an old dialog
        // on screen.
        hideProgress();
        mProgressDialog = ProgressDialog.show(this, "",
                "Hang on...Loading the Video", true);
        // Back can cancel the dialog, but a touch outside it cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);

        if (!isFinishing())
            mProgressDialog.show();
    }

    /**
     * Show the progress message
     *
     * @param strMsg - Message
     */
    @Override
    public void showProgressMsg(String strMsg) {
        // With no dialog yet, strMsg is dropped and the default text is shown. Otherwise strMsg is
        // appended: for example, 45% gives Hang on...Loading the Video 45%.
        if (mProgressDialog == null)
            showProgress();
        else
            mProgressDialog.setMessage("Hang on...Loading the Video " + strMsg);
    }


    /**
     * Action on Progress Bar cancel
     */
    @Override
    public void hideProgress() {
        // Does nothing while finishing, when no dialog was created, or when the dialog is already
        // hidden, so a second call has no further effect.
        if (!isFinishing() && mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void playFromLocal() {
        // Hands both the server URL and the local path to the presenter's getDecodedVideo;
        // playback itself starts from the path given to playDecodedVideo.
        videoPresenter.getDecodedVideo(strVideoUrl, strVideoLocalPath);
    }

    @Override
    public void playDecodedVideo(String strDecodedPath) {
        videoView.setVideoPath(strDecodedPath);
        videoView.start();
    }

    @Override
    public void playFromServer() {
        videoView.setVideoPath(strVideoUrl);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.onBackPressed.
        finish();
    }

    @Override
    public void onDownloadStatusChanged(DownloadManager.Status status, String url, String path) {

    }

    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String path) {

    }

    @Override
    public void onItemDownloadProgressChanged(String url, int progress) {

    }
}
