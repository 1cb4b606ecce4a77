/*
 * Player control screen. It gets its layout and view ids from a PlayerEntity delivered through
 * PlayerView, and it shows native ads described by a separate NativeAdvanceAdEntity. Once started,
 * a one-second Handler loop mirrors the shared BaseModel media player into a seek bar, time labels
 * and the play/pause icon. The buttons do not control playback here: each one sets an activity
 * result code and closes the screen. Every way out goes through onBackPressed, which cancels the
 * pending progress tick before finishing.
 */
package com.brabelor.automation.activities.player.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.SimpleColorFilter;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.brabelor.automation.activities.base.model.BaseModel;
import com.brabelor.automation.activities.player.entity.NativeAdvanceAdEntity;
import com.brabelor.automation.activities.player.entity.PlayerEntity;
import com.brabelor.automation.activities.player.playerpresenter.PlayerPresenter;
import com.brabelor.automation.activities.player.playerview.PlayerView;
import com.brabelor.dm.DownloadActivity;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.Downloader;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.List;

public class PlayerActivity extends DownloadActivity implements PlayerView, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "PlayerActivity";

    public BaseModel baseModel;
    public Context context;
    public PlayerEntity mPlayerEntity;
    /**
     * Taken from BaseModel and asked on every tick whether playback is running.
     */
    public BaseModel.OnBaseActivityListener onBaseActivityListener;
    public PlayerPresenter playerPresenter;
    /**
     * Created during construction on the main thread. Its no-argument form binds to that thread's
     * Looper, so progress ticks update views on the UI thread.
     */
    public Handler handlerProgress = new Handler();
    /**
     * Always refers to the most recently posted tick, which is the one onBackPressed needs to
     * cancel.
     */
    public Runnable runnableProgress;
    public ProgressBar pbLoader;
    public NativeAdvanceAdEntity mNativeAdvanceAdEntity;
    public FrameLayout flNativeAd;
    public BaseUtilities baseUtilities;
    public ImageView ivRepeat, ivClose, ivPlayPause, ivNext, ivPrevious, ivDownload;

    public TextView tvCurrentTime, tvTotalTime;
    public SeekBar sbSongProgress;
    public DownloadManager downloadManager;
    public LottieAnimationView lottieAnimationView;

    @Override
    public void onDownloadStatusChanged(DownloadManager.Status downloadStatus, String item, String msg) {

    }

    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus downloadStatus, String item, String msg) {

    }

    @Override
    public void onItemDownloadProgressChanged(String item, int progressPercentage) {

    }

    @Override
    public void getPlayerEntity(PlayerEntity playerEntity) {
        // The layout is set here rather than in onCreate, so no view lookup can succeed until this
        // method runs.
        this.mPlayerEntity = playerEntity;
        setContentView(mPlayerEntity.iPlayerLayout);
        // This comes before initViews, which passes downloadManager to checkSongStatus.
        setUpDownloadManager();
        initViews();
        // This comes after initViews, because setUpViews uses ivRepeat and baseUtilities, which
        // initViews assigns.
        setUpViews();
        // The populate methods read mNativeAdvanceAdEntity for layout and view ids, so it must be
        // set through getNativeAdvanceAdEntity before an ad arrives.
        playerPresenter.showNativeAdvanceId();
    }

    private void setUpDownloadManager() {
        downloadManager = getDownloadManager();
        if (downloadManager != null) {
            // Applied only when DownloadActivity supplies a manager. These settings allow
            // downloads in the background, over cellular data and with automatic start.
            downloadManager.setDownloadBackground(true);
            downloadManager.setDownloadCellular(true);
            downloadManager.setDownloadAutoStart(true);
        }
    }

    @Override
    public void getNativeAdvanceAdEntity(NativeAdvanceAdEntity nativeAdvanceAdEntity) {
        this.mNativeAdvanceAdEntity = nativeAdvanceAdEntity;
    }

    private void initViews() {
        baseUtilities = new BaseUtilities(this);
        baseModel = BaseModel.getInstance();
        // Fetched once here and reused by updateSeekBarProgress on every tick.
        onBaseActivityListener = baseModel.getOnBaseActivityListener();
        ivRepeat = findViewById(mPlayerEntity.iIvRepeat);
        ivClose = findViewById(mPlayerEntity.iIvClose);
        ivPlayPause = findViewById(mPlayerEntity.iIvPlayPause);
        ivNext = findViewById(mPlayerEntity.iIvNext);
        ivPrevious = findViewById(mPlayerEntity.iIvPrevious);
        ivDownload = findViewById(mPlayerEntity.iIvDownload);
        tvCurrentTime = findViewById(mPlayerEntity.iTvCurrentTime);
        tvTotalTime = findViewById(mPlayerEntity.iTvTotalTime);
        sbSongProgress = findViewById(mPlayerEntity.iSBProgress);
        pbLoader = findViewById(mPlayerEntity.iPBLoader);
        flNativeAd = findViewById(mPlayerEntity.iFLNativeAdvanceAd);

        ivRepeat.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        sbSongProgress.setOnSeekBarChangeListener(this);
        // Needs playerPresenter, created in onCreate, and downloadManager, set by
        // setUpDownloadManager just before.
        playerPresenter.checkSongStatus(downloadManager);
        lottieAnimationView = findViewById(mPlayerEntity.iIvPlayerAnimatedView);
        SimpleColorFilter color = new SimpleColorFilter(Color.YELLOW);
        // Started last, so the seek bar, labels and play/pause view already exist when the first
        // tick fires one second later.
        startTimer();
    }

    private void setUpViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title extra is optional. When it is present and non-null, it fills the title
            // view and is announced in a snack bar.
            if (bundle.containsKey("PLAYER_SONG_TITLE")) {
                String songTitle = bundle.getString("PLAYER_SONG_TITLE");
                if (songTitle != null) {
                    ((TextView) findViewById(mPlayerEntity.iTvSongTitle)).setText(songTitle);
                    baseUtilities.showSnackBar("Now Playing \"" + songTitle + "\"");
                }
            }
            if (bundle.containsKey("PLAYER_REPEAT")) {
                int iRepeatIcon = bundle.getInt("PLAYER_REPEAT");
                // The repeat extra is used as a drawable resource id. A value of 0 is skipped, so
                // the layout's own repeat icon stays.
                if (iRepeatIcon != 0) {
                    ivRepeat.setImageResource(iRepeatIcon);
                }
            }
        }
    }

    private void showNativeContentAd(NativeContentAd nativeContentAd,
                                     NativeContentAdView adView) {
        // Each asset view is registered on the ad view first and then filled from the ad below.
        adView.setHeadlineView(adView.findViewById(mNativeAdvanceAdEntity.iNativeContentTVHeadline));
        adView.setImageView(adView.findViewById(mNativeAdvanceAdEntity.iNativeContentIVContentImage));
        adView.setBodyView(adView.findViewById(mNativeAdvanceAdEntity.iNativeContentTVBodyContent));
        adView.setCallToActionView(adView.findViewById(mNativeAdvanceAdEntity.iNativeContentBTNCallToAction));
        adView.setLogoView(adView.findViewById(mNativeAdvanceAdEntity.iNativeContentIVContentLogo));
        adView.setAdvertiserView(adView.findViewById(mNativeAdvanceAdEntity.iNativeContentTVAdvertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is shown. With no images, the layout's image view is left as it is.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some assets are not guaranteed to be in every NativeContentAd.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            // INVISIBLE rather than GONE keeps the logo's space, so the other assets do not shift
            // when an ad has no logo.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    private void showNativeInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // The same controller is checked near the end to decide between showing video and showing
        // the still image.
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Looked up here but attached as the ad's media view only when the ad has video content.
        MediaView mediaView = adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallMVVideo);

        adView.setHeadlineView(adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallTVHeadline));
        adView.setBodyView(adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallTVBodyContent));
        adView.setPriceView(adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallTVPrice));
        adView.setCallToActionView(adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallBTNCallToAction));
        adView.setImageView(adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallIVImage));
        adView.setIconView(adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallIVAppIcon));
        adView.setStarRatingView(adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallRBRating));
        adView.setStoreView(adView.findViewById(mNativeAdvanceAdEntity.iNativeInstallTVStore));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // Price, store and rating are optional in an install ad. Each is hidden with INVISIBLE
        // when absent, keeping its space in the layout.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Exactly one of the media view and the image view is visible. The other is set to GONE so
        // it takes no space.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            adView.getImageView().setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            adView.getImageView().setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    @Override
    public void populateInstallAdvanceAd(NativeAppInstallAd nativeAdvanceInstallAd) {
        setAnalyticsData("Native Advance Install Ad Loaded");
        // Inflated without a parent and filled first, then placed into flNativeAd below.
        NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) getLayoutInflater()
                .inflate(mNativeAdvanceAdEntity.iNativeInstallAdLayout, null);
        showNativeInstallAd(nativeAdvanceInstallAd, nativeAppInstallAdView);
        // Clearing first means a newly loaded ad replaces the previous one instead of stacking
        // under it.
        flNativeAd.removeAllViews();
        flNativeAd.addView(nativeAppInstallAdView);
    }

    @Override
    public void populateContentAdvanceAd(NativeContentAd nativeAdvanceContentAd) {
        setAnalyticsData("Native Advance Content Ad Loaded");
        // Same flow as the install ad: inflate, fill, then replace whatever flNativeAd held.
        NativeContentAdView nativeContentAdView = (NativeContentAdView) getLayoutInflater()
                .inflate(mNativeAdvanceAdEntity.iNativeContentAdLayout, null);
        showNativeContentAd(nativeAdvanceContentAd, nativeContentAdView);
        flNativeAd.removeAllViews();
        flNativeAd.addView(nativeContentAdView);
    }

    @Override
    public void nativeAdvanceAdFailed(int errorCode) {
        // The error code is appended to the event name, so code 3 is reported as "Native Advance
        // Install Ad Failed To Load : 3".
        setAnalyticsData("Native Advance Install Ad Failed To Load : " + errorCode);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getAppContext() {
        // This is null until onCreate assigns the activity itself.
        return context;
    }

    @Override
    public void showLoader() {
        pbLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        pbLoader.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadButton() {
        ivDownload.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDownloadButton() {
        // INVISIBLE keeps the button's space, so the other controls do not move when it hides.
        ivDownload.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the presenter is created, so getAppContext returns this activity from
        // then on.
        context = this;
        playerPresenter = new PlayerPresenter(this);
        // onCreate sets no layout itself. The layout and all views are set up in getPlayerEntity
        // once the entity arrives.
        playerPresenter.initPlayerEntity();
    }

    @Override
    public void onClick(View v) {
        // Each control maps to its own result code. The close button passes 0, which closes the
        // screen without setting a result.
        if (v == ivRepeat) {
            onActionPerformed(505);
        } else if (v == ivPlayPause) {
            onActionPerformed(501);
        } else if (v == ivNext) {
            onActionPerformed(503);
        } else if (v == ivPrevious) {
            onActionPerformed(502);
        } else if (v == ivDownload) {
            onActionPerformed(504);
        } else if (v == ivClose) {
            onActionPerformed(0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // As in the mini player: only a drag seeks, since each tick also sets the progress.
        if (fromUser) {
            baseModel.getMediaPlayer().seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onBackPressed() {
        // Cancels the tick that is waiting. Each tick posts the next one before updating views, so
        // runnableProgress always names the pending one.
        handlerProgress.removeCallbacks(runnableProgress);
        // Finishes directly rather than calling super.onBackPressed, so the hardware back key and
        // every button take the same path.
        finish();
    }

    private void onActionPerformed(int actionToDo) {
        // A code of 0 is skipped. Closing then returns whatever result was set before, or
        // RESULT_CANCELED if none was.
        if (actionToDo != 0) {
            setResult(actionToDo);
        }
        // Routing every action through onBackPressed guarantees the progress loop is stopped
        // before the activity finishes.
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the analytics session for this screen. onStop closes it.
        AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID, "Player Activity Started");

    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Player Activity Stopped");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // However the screen ends, its progress tick ends with it.
        handlerProgress.removeCallbacks(runnableProgress);
        super.onDestroy();
    }

    public void setAnalyticsData(String event) {
        // The event string is sent as both the action and the label under the Player Activity
        // category.
        AnalyticsHelper.getInstance(this).TrackEvent("Player Activity", event, event, null);
    }

    private void startTimer() {
        // Each call builds a new Runnable, replaces the field with it and posts it one second
        // later, so the field always names the tick waiting in the handler.
        runnableProgress = new Runnable() {

            @Override
            public void run() {
                // If runnableProgress is exists
                if (runnableProgress != null) {
                    updateSongProgress();
                }
            }
        };
        // Start handler
        handlerProgress.postDelayed(runnableProgress, 1000);
    }

    private void updateSongProgress() {
        // it will set a handler
        startTimer();
        // The next tick is already posted before this update runs. This keeps a steady one-second
        // cadence for as long as the activity lives.
        updateSeekBarProgress();
    }

    private void updateSeekBarProgress() {
        // When progress exceeds max, the else branch resets the bar to 0 of 1000 and shows the
        // play icon.
        if (sbSongProgress.getProgress() <= sbSongProgress.getMax()) {
            if (onBaseActivityListener.checkPlayerPlaying()) {
                // Progress and max both take the player's own position and duration. For example,
                // 65000 of 180000 fills about 36 percent of the bar.
                sbSongProgress.setProgress(baseModel.getMediaPlayer().getCurrentPosition());
                sbSongProgress.setMax(baseModel.getMediaPlayer().getDuration());
                // While position is below duration, for example 65000 of 180000, both labels show
                // the formatted values. Once position reaches 180000, both labels show
                // getTimeInMMSS(0).
                if (baseModel.getMediaPlayer().getCurrentPosition() < baseModel.getMediaPlayer().getDuration()) {
                    tvCurrentTime.setText(baseUtilities.getTimeInMMSS(baseModel.getMediaPlayer().getCurrentPosition()));
                    tvTotalTime.setText(baseUtilities.getTimeInMMSS(baseModel.getMediaPlayer().getDuration()));
                } else {
                    tvCurrentTime.setText(baseUtilities.getTimeInMMSS(0));
                    tvTotalTime.setText(baseUtilities.getTimeInMMSS(0));
                }
                // The pause icon shows while playing and the play icon otherwise. It is refreshed
                // every tick, so a change made outside this screen appears within a second.
                ivPlayPause.setImageResource(mPlayerEntity.iPauseIcon);
            } else {
                ivPlayPause.setImageResource(mPlayerEntity.iPlayIcon);
            }
        } else {
            // Resets the bar to a neutral 0 of 1000 until a later tick reads the player again.
            sbSongProgress.setMax(1000);
            sbSongProgress.setProgress(0);
            ivPlayPause.setImageResource(mPlayerEntity.iPlayIcon);
        }

    }
}
