/*
 * Base screen for an audio and video app. It hosts category fragments in a container, drives a
 * mini audio player bar, queues downloads and encrypts them, schedules ads and posts a now-playing
 * notification. onCreate asks BasePresenter for a BaseEntity of layout and view ids, then builds
 * the screen in a fixed order. Every play action goes through checkLocalFile, which picks a
 * decrypted local descriptor or the streaming URL, then prepareAsync, onPrepared and
 * startOnPrepared, and finally a once-per-second seek updater on handlerBase. The player,
 * playlist, index and repeat flags are static, so a new instance picks up the song already
 * playing.
 */
package com.brabelor.automation.activities.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.brabelor.aescodec.utility.CodecFileUtils;
import com.brabelor.aescodec.utility.EncryptDecryptUtils;
import com.brabelor.automation.activities.base.entity.BaseEntity;
import com.brabelor.automation.activities.base.model.BaseModel;
import com.brabelor.automation.activities.base.presenter.BasePresenter;
import com.brabelor.automation.activities.base.view.BaseActivityView;
import com.brabelor.automation.activities.player.activity.PlayerActivity;
import com.brabelor.automation.activities.videoplayer.activity.VideoPlayerActivity;
import com.brabelor.automation.activities.youtubeplayer.activity.YouTubePlayerActivity;
import com.brabelor.automation.adapters.MoreAppsAdapter;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.CallerTuneCls;
import com.brabelor.automation.entities.network.HomeItemCls;
import com.brabelor.automation.entities.network.MoreAppsCls;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.fragments.callertune.fragment.FragmentCallertuneDialog;
import com.brabelor.automation.helpers.network.DownloadHelper;
import com.brabelor.automation.listeners.DownloadListener;
import com.brabelor.automation.listeners.HighlightListener;
import com.brabelor.automation.listeners.IOnLanguageSelect;
import com.brabelor.automation.utils.LanguageUtil;
import com.brabelor.automation.views.BannerAd;
import com.brabelor.dm.DownloadActivity;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.Downloader;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.InAppMain;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.interfaces.IBaseInterfaces;
import com.brabelor.mvp.utilities.common.BaseUtilities;
import com.brabelor.mvp.utilities.preference.BasePreferences;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Implements the player, seek bar and download callbacks itself, so the one static MediaPlayer
 * reports prepare, completion and error events to whichever instance last ran initViews.
 */
public class BaseActivity extends DownloadActivity implements View.OnClickListener, BaseActivityView,
        IBaseInterfaces, BaseModel.OnBaseActivityListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        IOnLanguageSelect {
    /**
     * Used as the analytics category for player events, as the banner ad setup tag and as the log
     * tag for encryption progress.
     */
    public final String TAG = "Base Activity";

    /**
     * Static, so one player outlives activity instances and is also handed to BaseModel; initViews
     * registers the current instance as its listener each time.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * A null title or URL makes the play/pause button start again from index 0 of alBaseAudio;
     * completion at the end of a list sets both to null.
     */
    public static String strSongTitle = " ", strSongURL = null;
    /**
     * bSongPlaying means a source was prepared and started, even while paused; bSongPaused tells
     * play/pause whether to resume or pause without preparing again.
     */
    public static boolean bSongPaused = true, bSongPlaying = false;
    /**
     * Index into alBaseAudio of the current song; next and previous wrap it around the list, and
     * it is what the highlight listener receives.
     */
    public static int iPosition = 0;
    /**
     * onRepeatButtonClicked and initRepeatCode keep at most one of these true; both are saved in
     * preferences under keys with the same names.
     */
    public static boolean bRepeatOne, bRepeatAll;
    /**
     * Current playlist. playSongFromFragment replaces it; firstFragment and the menu only fill it
     * while it is still null.
     */
    public static ArrayList<AudioCls> alBaseAudio;
    /**
     * Set by checkLocalFile; true once a downloaded file was decoded or opened into
     * fdLocalSong.
     */
    public boolean isLocalFile = false;
    /**
     * Static so the ads timer is started only once per process by resetOnNotificationClick,
     * however many instances are created.
     */
    public static boolean isInterstitialAdStarted;
    /**
     * Marks that a call paused playback, so the idle call state knows it should resume the song.
     */
    public boolean isPhoneRinging = false;
    /**
     * Tag of the fragment on screen; replaceFragment uses it as the back stack name of the next
     * transaction before overwriting it.
     */
    public String strFragmentTAG;
    /**
     * Shared by the seek updater, the 15 second countdown and the ads runnable, so removing
     * callbacks from one instance affects them all.
     */
    public static Handler handlerBase = new Handler();
    public CallStateListener mCallStateListener;

    public LinearLayout llAdsContainer, llMoreAppsContainer;
    public RelativeLayout rlMoreApps, rlMoreAppsPlay, rlPlayerLayout;
    public RecyclerView rvMoreAppsList;
    public TextView tvSongTitle, tvCategoryTitle, tvCurrentTime, tvTotalTime;

    public ImageView ivPlayPause, ivPrevious, ivNext, ivDownload, ivRepeat;
    public SeekBar seekBar;
    public ProgressDialog progressDialog;
    public BaseModel baseModel = new BaseModel();

    public LanguageUtil languageUtil;
    public DownloadManager downloadManager;
    public CodecFileUtils codecFileUtils;
    public EncryptDecryptUtils encryptDecryptUtils;
    public BaseUtilities baseUtilities;
    public BasePreferences basePreferences;

    /**
     * Mirrors the fragment back stack by title; replaceFragment pushes and onBackPressed pops, and
     * the top is shown as the toolbar title.
     */
    public Stack<String> tagStack = new Stack<>();
    /**
     * Reposts itself every second while playback runs; startOnPrepared and resetMediaPlayer remove
     * it before another chain starts.
     */
    public Runnable runnableSeekTimer;

    // Listener variables
    public DownloadListener downloadListener;
    public HighlightListener highlightListener;

    // Timer Runnable variables
    public Runnable runnable2gSongCountDown;
    /**
     * Seconds left in startCountDownTimer; -1 means no countdown is running.
     */
    public int timer = -1;

    /**
     * Category list from DataContainer; a category's index is both its menu item id and the
     * POSITION passed to its fragment.
     */
    public static ArrayList<HomeItemCls> alHomeItems;
    public ArrayList<MoreAppsCls> alMoreApps;
    /**
     * Static, and built by initInterstitialTimer; restartAdsTimer posts it after the configured
     * delay.
     */
    public static Runnable adsRunnable;
    /**
     * The decoded or opened local song that is passed to setDataSource in place of strSongURL.
     */
    public FileDescriptor fdLocalSong = null;

    public BasePresenter basePresenter;
    public BaseEntity baseEntity;

    // Setting data from Presenter
    @Override
    public void setBaseEntity(BaseEntity baseEntity) {
        // Called back by the presenter from basePresenter.getBaseEntity() in onCreate; if this has
        // not run by the time that call returns, onCreate finishes the activity.
        this.baseEntity = baseEntity;
    }

    // View Methods
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek updater calls setProgress every second, which also fires this callback with
        // fromUser false; without the check the player would seek to its own position each tick.
        // Progress is in milliseconds because the max is set to the duration.
        if (fromUser) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress dialog is hidden here only when online; offline it stays until playback
        // starts or a path in checkLocalFile hides it.
        if (baseUtilities.isOnline())
            hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code: a result of 501 to 505 from a started
        // activity such as PlayerActivity (request 500) replays a click on the matching mini
        // player control, so the same handlers run here. Null checks cover an instance whose views
        // were never bound.
        switch (resultCode) {
            case 501:
                if (ivPlayPause != null)
                    ivPlayPause.performClick();
                break;
            case 502:
                if (ivPrevious != null)
                    ivPrevious.performClick();
                break;
            case 503:
                if (ivNext != null)
                    ivNext.performClick();
                break;
            case 504:
                if (ivDownload != null)
                    ivDownload.performClick();
                break;
            case 505:
                if (ivRepeat != null)
                    ivRepeat.performClick();
                break;
        }
    }

    /**
     * Does nothing unless audio is playing; used before handing the screen to a video player so
     * both do not play at once.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
            bSongPaused = true;
            removeNotification();
        }
    }

    @Override
    public void audioQualitySelected(String dialogTag) {
    }


    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Decides by the toolbar title. Trace with start index 0 and categories A and B, after A then
     * B: title B is not A, so one fragment is popped and the title becomes A. Back again: title A
     * matches item 0 and tagStack is not empty, so the exit dialog shows instead of closing.
     */
    @Override
    public void onBackPressed() {
        String categoryTitle = tvCategoryTitle.getText().toString();
        if (alHomeItems != null && alHomeItems.size() > 0) {
            if (!tagStack.isEmpty() && tagStack.peek() != null) {
                if (alHomeItems.get(0).getStrTitleText().equalsIgnoreCase(categoryTitle)) {
                    showExitDialog();
                    return;
                }
            }
        }
        // A screen opened at another category via FIRST_FRAGMENT_INDEX simply finishes when back
        // is pressed on that category, rather than showing the exit dialog.
        int iPosition = 0;
        if (getIntent().getExtras() != null) {
            iPosition = getIntent().getExtras().getInt("FIRST_FRAGMENT_INDEX", 0);
        }
        if (alHomeItems.get(iPosition).getStrTitleText().equalsIgnoreCase(categoryTitle)) {
            finish();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // At least one entry stays, so the first fragment is never popped and the container is
            // never left empty.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
                tagStack.pop();
                if (!tagStack.isEmpty()) {
                    strFragmentTAG = tagStack.peek();
                    tvCategoryTitle.setText(strFragmentTAG);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view identity with the controls bound in initViews; any other view that uses
        // this listener is ignored.
        if (v == ivNext) {
            onNextButtonClicked();
        } else if (v == ivPrevious) {
            onPreviousButtonClicked();
        } else if (v == ivPlayPause) {
            onPlayPauseButtonClicked();
        } else if (v == ivDownload) {
            onDownloadButtonClicked();
        } else if (v == ivRepeat) {
            onRepeatButtonClicked();
        }
    }

    /**
     * Runs when a track ends. Offline, only downloaded songs can play, so the next song is played
     * directly when it is local; otherwise the index is restored and the next button tries again.
     * Online, repeat one replays the same song and all other cases go through the next button
     * click. Without repeat on the last song (size 3, index 2: 2 + 1 >= 3) playback stops and the
     * song state is cleared.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // reset returns the player to the idle state; setDataSource would fail on a completed
            // player without it.
            resetMediaPlayer();
            callHighlightListener();
            if (!baseUtilities.isOnline()) {
                if (bRepeatOne) {
                    if (alBaseAudio.size() > 0) {
                        if (checkLocalFile()) {
                            mediaPlayer.setDataSource(fdLocalSong);
                        } else {
                            mediaPlayer.setDataSource(strSongURL);
                        }
                        mediaPlayer.prepareAsync();
                    } else {
                        strSongTitle = null;
                        strSongURL = null;
                        baseUtilities.showSnackBar(AppConstants.SongsNotAvailable);
                    }
                } else if (bRepeatAll) {
                    // The next button increments iPosition itself, so the saved index is put back
                    // before clicking; otherwise a non-local song would skip two places.
                    int tempIndex = iPosition;
                    iPosition++;
                    if (iPosition >= alBaseAudio.size()) {
                        iPosition = 0;
                    }
                    strSongURL = alBaseAudio.get(iPosition).getStrSLink();
                    strSongTitle = alBaseAudio.get(iPosition).getStrTitle();
                    if (checkLocalFile()) {
                        mediaPlayer.setDataSource(fdLocalSong);
                        mediaPlayer.prepareAsync();
                    } else {
                        iPosition = tempIndex;
                        ivNext.performClick();
                    }
                } else if ((iPosition + 1) >= alBaseAudio.size()) {
                    resetMediaPlayer();
                    strSongTitle = null;
                    strSongURL = null;
                    bSongPlaying = false;
                    bSongPaused = false;
                    ivDownload.setVisibility(View.INVISIBLE);
                } else {
                    int tempIndex = iPosition;
                    iPosition++;
                    if (iPosition >= alBaseAudio.size()) {
                        iPosition = 0;
                    }
                    strSongURL = alBaseAudio.get(iPosition).getStrSLink();
                    strSongTitle = alBaseAudio.get(iPosition).getStrTitle();
                    if (checkLocalFile()) {
                        mediaPlayer.setDataSource(fdLocalSong);
                        mediaPlayer.prepareAsync();
                    } else {
                        iPosition = tempIndex;
                        ivNext.performClick();
                    }
                }
            } else {
                // The list size is read before the runnable is posted, so the end-of-list test
                // uses the size at completion time.
                final int size = alBaseAudio.size();
                // Continue playback on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bRepeatOne) {
                                if (alBaseAudio.size() > 0) {
                                    if (checkLocalFile()) {
                                        mediaPlayer.setDataSource(fdLocalSong);
                                    } else {
                                        mediaPlayer.setDataSource(strSongURL);
                                    }
                                } else {
                                    strSongTitle = null;
                                    strSongURL = null;
                                    baseUtilities.showSnackBar(AppConstants.SongsNotAvailable);
                                }
                                mediaPlayer.prepareAsync();
                            } else if (bRepeatAll) {
                                // Repeat all goes through the next button, whose wrap from the
                                // last index to 0 gives the looping.
                                ivNext.performClick();
                            } else if ((iPosition + 1) >= size) {
                                resetMediaPlayer();
                                strSongTitle = null;
                                strSongURL = null;
                                bSongPlaying = false;
                                bSongPaused = false;
                                ivDownload.setVisibility(View.INVISIBLE);
                            } else {
                                ivNext.performClick();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
            callHighlightListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The order is needed: the presenter must fill baseEntity before the layout is set; home
     * content must load before the menu and firstFragment; support classes must exist before
     * initViews and resetOnNotificationClick use baseUtilities and downloadManager; views must be
     * bound before the player state is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePresenter = new BasePresenter(this);
        basePresenter.getBaseEntity();
        if (baseEntity != null) {
            setContentView(baseEntity.iBaseLayout);
            initHomeContent();
            initSupportClasses();
            initViews();
            resetOnNotificationClick();
            firstFragment();
            initPlayer();
        } else {
            finishActivity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each category's index is its menu item id; an icon resource of 0 means a text-only
        // entry.
        for (int i = 0; i < alHomeItems.size(); i++) {
            if (alHomeItems.get(i).getImgvwIconResID() == 0) {
                menu.addSubMenu(Menu.NONE, i, Menu.NONE, alHomeItems.get(i).getStrTitleText());
            } else {
                menu.addSubMenu(Menu.NONE, i, Menu.NONE, alHomeItems.get(i).getStrTitleText())
                        .setIcon(alHomeItems.get(i).getImgvwIconResID());
            }

        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Download events are forwarded to the list adapter only while online. When encoding is on, a
     * finished .mp3 or .mp4 is encrypted 100 ms later with isFirstEncrypted false, so encrypting a
     * file never starts its playback.
     */
    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus downloadStatus, final String strUrl, String strLocalPath) {
        try {
            if (baseUtilities.isOnline()) {
                if (downloadListener != null) {
                    downloadListener.onDownloadStatusChanged(downloadStatus, strUrl, strLocalPath);
                }
                if (AppConstants.IS_ENCODING_REQUIRED) {
                    if (downloadStatus == Downloader.DownloadStatus.COMPLETE) {
                        if (strUrl.endsWith(".mp3") || strUrl.endsWith(".mp4")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    encrypt(downloadManager.getFilePath(strUrl), strUrl, false);
                                }
                            }, 100);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Left empty; download progress arrives through the Downloader.DownloadStatus overload above.
     */
    @Override
    public void onDownloadStatusChanged(DownloadManager.Status status, String url, String localPath) {

    }

    /**
     * Both flags end as not playing and paused, so the next play click prepares the song again.
     * Returning true tells MediaPlayer the error was handled, so onCompletion is not called
     * afterwards.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        bSongPlaying = false;
        bSongPaused = true;
        switch (extra) {
            // I/O and connection errors
            case MediaPlayer.MEDIA_ERROR_IO:
            case -1003:
                hideProgressDialog();
                removeNotification();
                callHighlightListener();
                if (baseUtilities.isOnline()) {
                    baseUtilities.showSnackBar(AppConstants.ServerErrorMessage);
                } else {
                    baseUtilities.showSnackBar(AppConstants.NetworkNotAvailable);
                }
                handlerBase.removeCallbacks(runnableSeekTimer);
                seekBar.setMax(100);
                seekBar.setProgress(0);
                ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
                break;
            case -38:
                handlerBase.removeCallbacks(runnableSeekTimer);
                seekBar.setMax(100);
                seekBar.setProgress(0);
                break;
            default:
                seekBar.setMax(100);
                seekBar.setProgress(0);
                handlerBase.removeCallbacks(runnableSeekTimer);
                break;
        }
        return true;
    }

    @Override
    public void onItemDownloadProgressChanged(String url, int progress) {
        // Progress is stored by URL only while a listener exists; the entry is removed again on
        // completion or cancel.
        if (downloadListener != null) {
            baseModel.getProgressMapBase().put(url, progress);
            downloadListener.onItemDownloadProgressChanged(url, progress);
        }
    }

    /**
     * Matches the menu title exactly against category titles and takes the first match, then acts
     * on the category flags in a fixed priority: language, share, in-app purchase, settings, and
     * otherwise a fragment change.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String strTitle = item.getTitle().toString();
        Class fragmentClass = null;
        int iPosition = -1;
        for (int i = 0; i < alHomeItems.size(); i++) {
            if (strTitle.equals(alHomeItems.get(i).getStrTitleText())) {
                iPosition = i;
                fragmentClass = alHomeItems.get(i).getItemFragment();
                break;
            }
        }

        // Checking if Category already selected or not
        if (strTitle.equalsIgnoreCase(tvCategoryTitle.getText().toString())) {
            return true;
        }

        if (iPosition != -1) {
            if (alHomeItems.get(iPosition).isLanguageRequired()) {
                languageUtil.showLanguageSelectionDialog();
            } else if (alHomeItems.get(iPosition).isShareAppRequired()) {
                createShareIntent();
            } else if (alHomeItems.get(iPosition).isbInAppRequired()) {
                inAppPurchase();
            } else if (alHomeItems.get(iPosition).isSettingRequired()) {
                baseUtilities.showStreamingQualityOptionsDialog();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("POSITION", iPosition);
                if (alBaseAudio == null) {
                    alBaseAudio = alHomeItems.get(iPosition).getAlAudio();
                }
                basePresenter.settingCurrentFragment(fragmentClass, strTitle, bundle);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With showAds false, an ads runnable that fires while the screen is in the background
        // just schedules itself again.
        AppConstants.showAds = false;
    }

    /**
     * Any running countdown is cancelled first. Local files, and streams with a saved quality
     * index above 0, start at once; a stream at quality index 0 waits through the 15 second
     * countdown before starting.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        resetCountDownTimer();
        if (fdLocalSong != null) {
            startOnPrepared();
        } else {
            if (baseUtilities.getStreamingQualitySavedIndex() > 0) {
                startOnPrepared();
            } else {
                startCountDownTimer();
            }
        }
        callHighlightListener();
        setAnalyticsData(TAG, "Song Playing : " + strSongTitle);
    }

    /**
     * Brings the views back in line with the shared player, since another screen may have changed
     * it, registers the call listener again and resumes all downloads.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            resumeMediaPlayer();
            initTelephonyManager();
            if (baseEntity.isSongRepeatRequired) {
                resumeRepeatButton();
                resumeRepeatButton();
            }
            if (downloadManager != null) {
                DownloadManager.resumeAllDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConstants.showAds = true;
        // initSupportClasses sets isCampaignRunning to true, so a fresh screen does not restart
        // the timer here; resetOnNotificationClick starts it instead.
        if (!AppConstants.isCampaignRunning) {
            restartAdsTimer();
            AppConstants.isCampaignRunning = true;
        }
    }

    // CallBack Methods
    @Override
    public void stopPlayerPlaying() {
        stopMediaPlayer();
    }

    @Override
    public boolean checkPlayerPlaying() {
        return checkMediaPlayerPlaying();
    }

    /**
     * The back stack entry is named after the previous tag, and the new tag is then recorded,
     * shown and pushed, keeping tagStack in step with the fragment back stack.
     */
    @Override
    public void replaceFragment(Fragment fragment, String strTagText) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(baseEntity.iBaseFragmentContainer, fragment, strTagText);
        fragmentTransaction.addToBackStack(strFragmentTAG);
        fragmentTransaction.commit();
        strFragmentTAG = strTagText;
        tvCategoryTitle.setText(strTagText);
        tagStack.push(strTagText);
    }

    /**
     * Any pending run is removed first so only one is ever queued. Interstitial ads take priority
     * over the campaign. The limits are in seconds, so 60 becomes 60000 ms. If neither is active,
     * nothing is scheduled.
     */
    @Override
    public void restartAdsTimer() {
        if (adsRunnable != null)
            handlerBase.removeCallbacks(adsRunnable);
        if (AppConstants.bAdMobInterstitialActive) {
            handlerBase.postDelayed(adsRunnable, AppConstants.iAdsAfterTimeLimit * 1000);
        } else if (AppConstants.bAppCampaignIdActive) {
            handlerBase.postDelayed(adsRunnable, AppConstants.iCampaignAdsAfterTimeLimit * 1000);
        }

    }

    @Override
    public boolean checkMediaPlayerPlaying() {
        // Null-checked because the static player is read from many callbacks, including the call
        // state listener.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    // Class Methods

    /**
     * To play video file from Fragment
     *
     * @param video
     */
    public void playVideoFromFragment(String analyticsCategory, VideoCls video) {
        // Ads are switched off and audio is paused before VideoPlayerActivity opens, so no
        // interstitial or song interrupts the video.
        AppConstants.showAds = false;
        pauseMediaPlayer();
        checkLocalVideoFile(video.getStrVLink(), video.getStrTitle());
        setAnalyticsData(analyticsCategory, "Video Playing " + video.getStrTitle());
    }

    /**
     * To play the Youtube Video in Youtube Player
     *
     * @param video
     */
    public void playYouTubeVideoFromFragment(String analyticsCategory, VideoCls video) {
        AppConstants.showAds = false;
        pauseMediaPlayer();
        Intent intent = new Intent(this, YouTubePlayerActivity.class);
        intent.putExtra("YOUTUBE_VIDEO_URL", video.getStrVLink());
        intent.putExtra("YOUTUBE_VIDEO_NAME", video.getStrTitle());
        startActivity(intent);
        setAnalyticsData(analyticsCategory, "Youtube Video Playing : " + video.getStrTitle());
    }

    /**
     * To play the music/song from the Fragments
     *
     * @param alAudioList
     * @param iPosition
     * @param analyticsCategory
     */
    public void playSongFromFragment(final String analyticsCategory,
                                     int iPosition, ArrayList<AudioCls> alAudioList) {
        // Records the chosen list, index, title and URL in the static state, then stops the
        // player. Because stopMediaPlayer clears bSongPlaying, the play click that follows takes
        // the prepare path. The full player opens only when the song is downloaded or the device
        // is online.
        callHighlightListener();
        alBaseAudio = alAudioList;
        BaseActivity.iPosition = iPosition;
        strSongTitle = alAudioList.get(iPosition).getStrTitle();
        strSongURL = alAudioList.get(iPosition).getStrSLink();
        tvSongTitle.setText(strSongTitle);
        stopMediaPlayer();
        setAnalyticsData(analyticsCategory, "Song Playing " + strSongTitle);
        ivPlayPause.performClick();
        callHighlightListener();
        if (downloadManager.getStatus(strSongURL) == DownloadManager.Status.COMPLETE) {
            showPlayer(alAudioList.get(iPosition));
        } else if (baseUtilities.isOnline()) {
            showPlayer(alAudioList.get(iPosition));
        } else {
            baseUtilities.showSnackBar(AppConstants.NetworkNotAvailable);
        }
    }

    /**
     * To perform the download functionality from Fragment
     *
     * @param analyticsCategory
     * @param strSLink
     * @param strTitle
     * @param strFolderName
     */
    public void startItemDownloading(final String analyticsCategory, final String strSLink, final String strTitle, final String strFolderName, final int position) {
        // Refuses once the queue holds MAX_DOWNLOADS items, and needs a connection. The free space
        // check runs with a callback, so the queueing happens later. Audio goes into a per-quality
        // subfolder: a folder name of Audio gives default folder + Audio/<quality>/, anything else
        // gives default folder + name/.
        try {
            if (downloadManager.getDownloadList().size() < AppConstants.MAX_DOWNLOADS) {
                if (baseUtilities.isOnline()) {
                    setUpDownloadManager();
                    baseUtilities.getFreeFileSizeMBFromURL(strSLink, new BaseUtilities.OnFreeSpaceCallback() {
                        @Override
                        public void isFreeSpaceAvailable(boolean isAvailable) {
                            if (isAvailable) {
                                if (downloadManager.getStatus(strSLink) != DownloadManager.Status.COMPLETE) {
                                    try {
                                        String strFolderPath;
                                        if (strFolderName.equalsIgnoreCase("Audio")) {
                                            ivDownload.setVisibility(View.INVISIBLE);
                                            strFolderPath = new DownloadHelper(BaseActivity.this)
                                                    .getStrDefaultFolder() + strFolderName + File.separator
                                                    + baseUtilities.getQualityFolder() + File.separator;
                                        } else {
                                            strFolderPath = new DownloadHelper(BaseActivity.this)
                                                    .getStrDefaultFolder() + strFolderName + File.separator;
                                        }
                                        downloadManager.addToDownloadList(
                                                strSLink,
                                                strFolderPath,
                                                strTitle);
                                        baseUtilities.showSnackBar("\"" + strTitle + "\" Added to download queue, downloading will start shortly ");
                                        setAnalyticsData(analyticsCategory, strFolderName + strTitle);
                                        // The list position goes to the adapter so it can show the
                                        // item as queued.
                                        downloadListener.onDownloadAddedToList(strSLink, position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    baseUtilities.showSnackBar(strFolderName + " Already Downloaded..");
                                }
                            } else {
                                baseUtilities.showSnackBar("Unable to download due to lack of space available");
                            }
                        }
                    });

                } else
                    baseUtilities.showSnackBar(AppConstants.NetworkNotAvailable);
            } else {
                baseUtilities.showSnackBar("We cannot add more than " + AppConstants.MAX_DOWNLOADS + " files for downloading.");
                ivDownload.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To set the ringtone to device
     *
     * @param analyticsCategory
     * @param strPathLocal
     * @param strSongTitle
     * @param strSongArtist
     */
    public void setAsRingTone(final String analyticsCategory, final String strPathLocal, final String strSongTitle, final String strSongArtist) {
        // From Android M, changing the default ringtone needs the write settings permission; the
        // user is sent to grant it and must call this again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !canWriteSettings()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1);
            return;
        }
        if (!AppConstants.IS_ENCODING_REQUIRED) {
            registerRingTone(analyticsCategory, strPathLocal, strSongTitle, strSongArtist);
            return;
        }
        // A download is kept encrypted, so a decoded copy becomes the ringtone. It is kept beside
        // the downloads, as the temp folder it is decoded into is emptied when the task is removed.
        final File ringtone = new File(new DownloadHelper(this).getStrDefaultFolder() + "Ringtones",
                new File(strPathLocal).getName());
        try {
            encryptDecryptUtils.decodeConceal(this, false, strPathLocal, "ringtone.mp3", strPathLocal,
                    new EncryptDecryptUtils.DecryptionCallback() {
                        @Override
                        public void OnDecryptionSuccess(Object decryptedFile) {
                            // A download not encrypted yet does not decode and is set as it is.
                            String strPathRingtone = strPathLocal;
                            if (decryptedFile != null) {
                                ringtone.getParentFile().mkdirs();
                                codecFileUtils.saveFile(codecFileUtils.readFile((String) decryptedFile), ringtone.getPath());
                                strPathRingtone = ringtone.getPath();
                            }
                            registerRingTone(analyticsCategory, strPathRingtone, strSongTitle, strSongArtist);
                        }

                        @Override
                        public void OnDecryptionProgress(int decodeProgress) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            baseUtilities.showSnackBar("\'" + strSongTitle + " Ringtone was not set successfully ");
        }
    }

    private void registerRingTone(String analyticsCategory, String strPathLocal, String strSongTitle, String strSongArtist) {
        try {
            File file = new File(strPathLocal);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, strSongTitle);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.Audio.AudioColumns.ARTIST, strSongArtist);
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
            values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);
            //Insert it into the database
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // The row is inserted, then every row with the same title is deleted, including the
            // one just added, and it is inserted once more, so only one row per title remains and
            // newUri points at it.
            getContentResolver().insert(uri, values);
            getContentResolver().delete(uri,
                    MediaStore.MediaColumns.TITLE + "=?", new String[]{strSongTitle});
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE, newUri);
            baseUtilities.showSnackBar("\"" + strSongTitle + "\" Ringtone set successfully ");
        } catch (Exception e) {
            e.printStackTrace();
            baseUtilities.showSnackBar("\'" + strSongTitle + " Ringtone was not set successfully ");
        }
        setAnalyticsData(analyticsCategory, " Ringtone set successfully " + strSongTitle);
    }

    /**
     * To show the caller tune dialog from Fragment
     *
     * @param strTitle
     * @param alCallerTunes
     */
    public void setCallerTuneFromFragment(String strTitle, ArrayList<CallerTuneCls> alCallerTunes) {
        // A null or empty list gives the same no-data message; otherwise the list is passed to the
        // caller tune dialog in its arguments.
        if (alCallerTunes != null) {
            if (alCallerTunes.size() > 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentCallertuneDialog callertuneDialog = new FragmentCallertuneDialog();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", strTitle);
                bundle.putParcelableArrayList("CALLER_TUNE", alCallerTunes);
                callertuneDialog.setArguments(bundle);
                callertuneDialog.show(fragmentManager, "Callertune Dialog Fragment");
            } else {
                baseUtilities.showSnackBar(AppConstants.DataNotAvailable);
            }
        } else {
            baseUtilities.showSnackBar(AppConstants.DataNotAvailable);
        }
    }

    /**
     * To perform the cancellation of download from Fragment
     *
     * @param audio
     */
    public void downloadCancelFragment(AudioCls audio) {
        // The status is read before cancelling, so the message shows only for items that were
        // queued, running or incomplete, not for finished files.
        String strSongUrl = audio.getStrSLink();
        DownloadManager.Status status = downloadManager.getStatus(strSongUrl);
        downloadManager.cancelDownload(strSongUrl);
        baseModel.getProgressMapBase().remove(strSongUrl);
        if (status == DownloadManager.Status.IN_PROGRESS || status == DownloadManager.Status.INCOMPLETE
                || status == DownloadManager.Status.IN_QUEUE) {
            baseUtilities.showSnackBar("Download Cancel \"" + audio.getStrTitle() + "\"");
            // The mini player's download button appears again only when the cancelled item is the
            // song now loaded.
            if (strSongUrl.equalsIgnoreCase(strSongURL)) {
                ivDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * To toggle the download button when a download status changes from a Fragment
     *
     * @param downloadStatus
     * @param url
     */
    public void downloadStatusChangeFromFragment(Downloader.DownloadStatus downloadStatus, final String url) {
        // A finished download drops its progress entry; the button hides for a finished current
        // song and shows for any other status.
        if (downloadStatus == Downloader.DownloadStatus.COMPLETE) {
            baseModel.getProgressMapBase().remove(url);
            if (url.equalsIgnoreCase(strSongURL)) {
                ivDownload.setVisibility(View.INVISIBLE);
            }
        } else {
            if (url.equalsIgnoreCase(strSongURL)) {
                ivDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * To allow or block showing Interstitial Ads
     *
     * @param isShowAds
     */
    public void showInterstitialAd(boolean isShowAds) {
        AppConstants.showAds = isShowAds;
    }

    /**
     * To show the exit confirmation dialog
     */
    public void showExitDialog() {
        // The title comes from the app label. Confirming stops playback, pauses downloads, removes
        // the notification and then kills the process, which also discards all static player
        // state.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this,
                android.R.style.Theme_DeviceDefault);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themeWrapper);
        alertDialogBuilder
                .setTitle("" + getString(getApplicationInfo().labelRes));
        alertDialogBuilder
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton(
                        "Yes. Exit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                try {
                                    stopMediaPlayer();
                                    pauseAllDownloads();
                                    removeNotification();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                                finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
        alertDialogBuilder.setNegativeButton("No. Continue",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Pause all the download which is in progress
     */
    public void pauseAllDownloads() {
        // Pauses every queued downloader without taking it off the list, so it can be resumed
        // later.
        for (Downloader downloader : downloadManager.getDownloadList()) {
            downloader.pause();
        }
    }

    /**
     * reset puts the player back to idle so a new source can be set; clearing bSongPlaying makes
     * the next play click prepare again rather than resume.
     */
    public void stopMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            bSongPlaying = false;
            mediaPlayer.reset();
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            removeNotification();
        }
    }

    /**
     * Clears the player and every player view, and stops the seek updater, so no tick reads a
     * reset player.
     */
    private void resetMediaPlayer() {
        ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
        mediaPlayer.reset();
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        tvSongTitle.setText("");
        tvCurrentTime.setText(baseUtilities.getTimeInMMSS(0));
        tvTotalTime.setText(baseUtilities.getTimeInMMSS(0));
        removeNotification();
        if (runnableSeekTimer != null)
            handlerBase.removeCallbacks(runnableSeekTimer);
    }

    /**
     * Cancels id 888, the same id sendNotification posts under.
     */
    public void removeNotification() {
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotifyMgr != null)
            mNotifyMgr.cancel(BasePresenter.iNotificationID);
    }

    /**
     * Passes the repeat icon resource that matches the current mode; request code 500 brings the
     * result codes handled in onActivityResult back.
     */
    public void showPlayer(AudioCls audioCls) {
        Intent intent = new Intent(BaseActivity.this, PlayerActivity.class);
        intent.putExtra("PLAYER_SONG_TITLE", audioCls.getStrTitle());
        if (bRepeatAll) {
            intent.putExtra("PLAYER_REPEAT", baseEntity.iBasePlayerRepeatAll);
        } else if (bRepeatOne) {
            intent.putExtra("PLAYER_REPEAT", baseEntity.iBasePlayerRepeatOne);
        } else {
            intent.putExtra("PLAYER_REPEAT", baseEntity.iBasePlayerRepeatOff);
        }
        BaseActivity.this.startActivityForResult(intent, 500);

    }

    /**
     * Hiding moves the view from 0 down by the panel height and showing moves it back up from that
     * height. Both panels are made visible at start so the show animation is seen; they are set to
     * GONE only at the end of a hide.
     */
    public void slideDown(final View view, final View toSlide, final boolean hide) {
        TranslateAnimation anim;
        if (hide) {
            anim = new TranslateAnimation(0, 0, 0, toSlide.getHeight());
        } else {
            anim = new TranslateAnimation(0, 0, toSlide.getHeight(), 0);
        }
        anim.setDuration(300);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rvMoreAppsList.setVisibility(View.VISIBLE);
                rlMoreAppsPlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hide) {
                    rvMoreAppsList.setVisibility(View.GONE);
                    rlMoreAppsPlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Runs only for a finished download whose file exists and is not yet encoded. With
     * isFirstEncrypted true, checkLocalFile runs again after success, now finds an encoded file
     * and decodes it for playback.
     */
    private void encrypt(String strPath, final String strUrl, final boolean isFirstEncrypted) {
        if (downloadManager.getStatus(strUrl) == DownloadManager.Status.COMPLETE) {
            if (codecFileUtils.isFileExistOnPath(strPath)) {
                if (!encryptDecryptUtils.checkIfAlreadyEncoded(strUrl)) {
                    showProgressDialog(BaseActivity.this, "Please wait,Download saving securely in progress..");
                    encryptDecryptUtils.encodeConceal(strPath, baseUtilities.getFileNameFromUrl(strUrl), strUrl, new EncryptDecryptUtils.EncryptionCallback() {
                        @Override
                        public void OnEncryptionProgress(int percentage) {
                            Log.d(TAG, "OnEncryptionProgress: " + percentage);
                            // The dialog may have been cleared or dismissed, so progress either
                            // shows it again or updates the message with the percentage.
                            if (progressDialog == null) {
                                showProgressDialog(BaseActivity.this, "Please wait,Download saving securely in progress..");
                            } else {
                                progressDialog.setMessage("Please wait,Download saving securely in progress.. " + percentage);
                            }

                        }

                        @Override
                        public void OnEncryptionSuccess(boolean encrypted) {
                            if (encrypted && isFirstEncrypted) {
                                checkLocalFile();
                            }
                            hideProgressDialog();
                        }
                    });
                }

            } else {
                baseUtilities.showSnackBar("File not exist on path !");
            }
        }
    }

    public void hideProgressDialog() {
        // dismiss and cancel are called only on a visible dialog, so calling this repeatedly does
        // no harm.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    /**
     * If audio is playing, the views show the pause state; otherwise the bar and time labels reset
     * and the state is marked paused. A song that was prepared and is now paused then gets its
     * real position and duration back on the bar. The seek updater always starts again.
     */
    private void resumeMediaPlayer() {
        if (checkMediaPlayerPlaying()) {
            if (ivPlayPause != null)
                ivPlayPause.setImageResource(baseEntity.iBasePlayerPauseIcon);
            if (seekBar != null)
                seekBar.setVisibility(View.VISIBLE);
            bSongPaused = false;
            bSongPlaying = true;
        } else {
            if (ivPlayPause != null)
                ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
            seekBar.setMax(100);
            seekBar.setProgress(0);
            tvCurrentTime.setText(baseUtilities.getTimeInMMSS(0));
            tvTotalTime.setText(baseUtilities.getTimeInMMSS(0));
            bSongPaused = true;
        }
        if (bSongPlaying) {
            if (bSongPaused) {
                if (seekBar != null) {
                    seekBar.setMax(mediaPlayer.getDuration());
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
                if (tvTotalTime != null)
                    tvTotalTime.setText(baseUtilities.getTimeInMMSS(mediaPlayer.getDuration()));
                if (tvCurrentTime != null)
                    tvCurrentTime.setText(baseUtilities.getTimeInMMSS(mediaPlayer.getCurrentPosition()));
            }
        }
        if (tvSongTitle != null) tvSongTitle.setText(strSongTitle);
        seekbarPlayingTimeUpdater();
    }

    /**
     * LanguageUtil has saved the choice; it takes effect when the app is restarted from the exit
     * dialog LanguageUtil shows, so nothing is reloaded here.
     */
    @Override
    public void onLanguageSelected() {
    }

    @Override
    public void onLanguageChanged() {
    }

    private void inAppPurchase() {
        // Starts the purchase flow for the single product code in IAPDetails.
        new InAppMain(this).askForPurchase(IAPDetails.strProductCode);
    }

    private void setMoreApps() {
        llMoreAppsContainer = findViewById(baseEntity.iMoreAppsContainer);
        rlMoreApps = findViewById(baseEntity.iMoreAppsIcon);
        rlMoreAppsPlay = findViewById(baseEntity.iRelativeLayoutMoreApps);
        rvMoreAppsList = findViewById(baseEntity.iMoreAppsList);

        // The bar shows only when the feature is on and the list has items; with a null list the
        // icon keeps its layout visibility.
        if (baseEntity.isMoreAppRequired) {
            if (alMoreApps != null) {
                if (alMoreApps.size() > 0) {
                    final RelativeLayout rlPlayStore = findViewById(baseEntity.iRelativeLayoutPlayStore);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvMoreAppsList.setHasFixedSize(true);
                    rvMoreAppsList.setLayoutManager(linearLayoutManager);
                    rlMoreApps.setOnClickListener(this);
                    rlMoreApps.setVisibility(View.VISIBLE);
                    MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(BaseActivity.this, alMoreApps, baseEntity);
                    rvMoreAppsList.setAdapter(moreAppsAdapter);
                    // This replaces the activity listener set just above, so taps on the icon
                    // toggle the panel instead of reaching onClick. The panel's current visibility
                    // decides the direction of the slide.
                    rlMoreApps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rlMoreAppsPlay.getVisibility() == View.VISIBLE) {
                                slideDown(llMoreAppsContainer, rlMoreAppsPlay, true);
                            } else if (rlMoreAppsPlay.getVisibility() == View.GONE) {
                                slideDown(llMoreAppsContainer, rlMoreAppsPlay, false);
                            }
                        }
                    });
                    rlPlayStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null or empty store link is ignored, so no view intent is sent
                            // without a URI.
                            if (baseEntity.iPlayStoreLink != null && !baseEntity.iPlayStoreLink.equalsIgnoreCase(""))
                                moreAppsItemClicked(baseEntity.iPlayStoreLink);
                        }
                    });
                } else {
                    rlMoreApps.setVisibility(View.GONE);
                }
            }
        } else {
            rlMoreApps.setVisibility(View.GONE);
        }
    }

    public void moreAppsItemClicked(String strAppUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strAppUrl));
        startActivity(intent);
    }

    public void createShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, baseEntity.iShareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, baseEntity.iShareText);
        intent.putExtra(Intent.EXTRA_TITLE, baseEntity.iShareTitle);
        intent.putExtra("name", baseEntity.iShareSubject);
        intent.putExtra("description", baseEntity.iShareText);
        intent.putExtra("caption", baseEntity.iShareTitle);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, baseEntity.iChooserTitle));
        // The chooser opens even when offline; the message only warns that sharing may fail.
        if (!baseUtilities.isOnline()) {
            baseUtilities.showSnackBar(AppConstants.NetworkNotAvailable);
        }
    }

    public void createShareIntent(String strSongName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, baseEntity.iShareSubject);
        // The text ends right after "download the app at"; no link is added here.
        intent.putExtra(Intent.EXTRA_TEXT,
                "I am listening to '" + strSongName + "' song from " + baseEntity.iShareSubject
                        + ". Now you can also listen, download the app at ");
        intent.putExtra(Intent.EXTRA_TITLE, baseEntity.iShareTitle);
        intent.putExtra("name", baseEntity.iShareSubject);
        intent.putExtra("description", baseEntity.iShareText);
        intent.putExtra("caption", baseEntity.iShareTitle);
        intent.setType(baseEntity.iShareType);
        startActivity(Intent.createChooser(intent, baseEntity.iChooserTitle));
    }

    /**
     * Builds any helper that is still missing, so it also works before onCreate has set them up.
     * With encoding off, the plain path is reported as success right away. A finished, encoded
     * video is decoded; one not yet encoded is encoded first and then this method runs again to
     * decode it. For a download that is not finished, the callback is never called.
     */
    @Override
    public void decryptVideo(final Context context, final String strLocalPathVideo, final String strUrlVideo,
                             final EncryptDecryptUtils.DecryptionCallback decryptionCallback) {
        if (downloadManager == null) {
            setUpDownloadManager();
        }
        if (encryptDecryptUtils == null) {
            encryptDecryptUtils = EncryptDecryptUtils.getInstance().init(context);
        }
        if (codecFileUtils == null) {
            codecFileUtils = new CodecFileUtils();
        }
        if (baseUtilities == null) {
            baseUtilities = new BaseUtilities(BaseActivity.this);
        }
        if (AppConstants.IS_ENCODING_REQUIRED) {
            if (codecFileUtils.isFileExistOnPath(strLocalPathVideo)) {
                if (downloadManager.getStatus(strUrlVideo) == DownloadManager.Status.COMPLETE) {
                    if (encryptDecryptUtils.checkIfAlreadyEncoded(strUrlVideo)) {
                        try {
                            encryptDecryptUtils.decodeConceal(context,
                                    false,
                                    strLocalPathVideo,
                                    ".mp4",
                                    strUrlVideo,
                                    new EncryptDecryptUtils.DecryptionCallback() {
                                        @Override
                                        public void OnDecryptionProgress(int percentage) {
                                            if (decryptionCallback != null)
                                                decryptionCallback.OnDecryptionProgress(percentage);
                                        }

                                        @Override
                                        public void OnDecryptionSuccess(Object obj) {
                                            if (decryptionCallback != null)
                                                decryptionCallback.OnDecryptionSuccess(obj);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!encryptDecryptUtils.checkIfAlreadyEncoded(strUrlVideo)) {
                        showProgressDialog(context, "Please wait,Download saving securely in progress..");
                        encryptDecryptUtils.encodeConceal(strLocalPathVideo,
                                baseUtilities.getFileNameFromUrl(strUrlVideo),
                                strUrlVideo, new EncryptDecryptUtils.EncryptionCallback() {
                                    @Override
                                    public void OnEncryptionProgress(int percentage) {
                                        if (progressDialog == null) {
                                            showProgressDialog(context,
                                                    "Please wait,Download saving securely in progress..");
                                        } else {
                                            progressDialog.setMessage(
                                                    "Please wait,Download saving securely in progress.. " + percentage
                                            );
                                        }
                                    }

                                    @Override
                                    public void OnEncryptionSuccess(boolean encrypted) {
                                        if (encrypted) {
                                            decryptVideo(context,
                                                    strLocalPathVideo, strUrlVideo, decryptionCallback);
                                        }
                                        hideProgressDialog();
                                    }
                                });
                    }
                }
            } else {
                baseUtilities.showSnackBar("Decode Video File not exist on path !");
            }
        } else {
            if (decryptionCallback != null)
                decryptionCallback.OnDecryptionSuccess(strLocalPathVideo);
        }
    }

    public void hideAdView(boolean isHide) {
        // Only the native list ad setting lets the container hide; with it off, the ads container
        // is always shown.
        if (AppConstants.bAdMobNativeListActive) {
            if (isHide) {
                llAdsContainer.setVisibility(View.GONE);
            } else {
                llAdsContainer.setVisibility(View.VISIBLE);
            }
        } else {
            llAdsContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hidePlayer(boolean isHide) {
        if (isHide) {
            rlPlayerLayout.setVisibility(View.GONE);
        } else {
            rlPlayerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call makes a new runnable, starts timer at 15 when idle, counts down and posts itself
     * one second later. Trace: the first call goes from -1 to 15 to 14; later calls give 13, 12
     * and so on; the call that reaches 0 starts playback, sets the timer back to -1 and removes
     * the tick it just posted. That is 15 calls over about 14 seconds, and the dialog shows the
     * seconds left.
     */
    public void startCountDownTimer() {
        // Counts down up to 15 seconds before starting playback
        runnable2gSongCountDown = new Runnable() {
            @Override
            public void run() {
                if (runnable2gSongCountDown != null)
                    startCountDownTimer();
            }
        };
        if (timer == -1) {
            timer = 15;
        }
        if (timer > 0 && timer <= 15) {
            timer--;
            handlerBase.postDelayed(runnable2gSongCountDown, 1000);
        }
        if (timer == 0) {
            timer = -1;
            startOnPrepared();
            handlerBase.removeCallbacks(runnable2gSongCountDown);
        }
        if (progressDialog != null) {
            progressDialog.setMessage("Almost there...\n" + timer + " seconds");
        }
    }

    public void resetCountDownTimer() {
        // Stops the pending tick and sets the timer back to idle so the next prepare starts from
        // 15.
        handlerBase.removeCallbacks(runnable2gSongCountDown);
        timer = -1;
        if (progressDialog != null) {
            progressDialog.setMessage("Please wait...");
        }
    }

    /**
     * To set the Highlighter class reference as listener so that it can be highlighted based on the
     * selection and playing status.
     *
     * @param highlightListener
     */
    public void setHighlightListener(HighlightListener highlightListener) {
        this.highlightListener = highlightListener;
    }

    /**
     * To set the Listener for Adapter using DownloadWith Progress
     *
     * @param downloadListener
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    // Base Class Methods
    private void callHighlightListener() {
        // Sends the current index so the fragment list can mark the song that is playing.
        if (highlightListener != null)
            highlightListener.highlightOnListItem(iPosition);
    }

    private void initRepeatCode() {
        // Loads the saved flags and settles on one mode, repeat one taking priority over repeat
        // all, with the matching icon.
        if (baseEntity.isSongRepeatRequired) {
            bRepeatOne = basePreferences.getSavedBoolean("bRepeatOne");
            bRepeatAll = basePreferences.getSavedBoolean("bRepeatAll");
            if (bRepeatOne) {
                bRepeatOne = true;
                bRepeatAll = false;
                ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatOne);
            } else if (bRepeatAll) {
                bRepeatOne = false;
                bRepeatAll = true;
                ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatAll);
            } else {
                bRepeatOne = false;
                bRepeatAll = false;
                ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatOff);
            }
        }
    }

    private void initSupportClasses() {
        // The hardware volume keys change the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        encryptDecryptUtils = EncryptDecryptUtils.getInstance().init(this);
        codecFileUtils = new CodecFileUtils();
        baseUtilities = new BaseUtilities(this, this);
        basePreferences = new BasePreferences(this);
        languageUtil = LanguageUtil.getInstance();
        languageUtil.initLanguageUtil(this);
        languageUtil.setOnLanguageSelection(this);
        setUpDownloadManager();
        initialiseNativeId();
        initTelephonyManager();
        // The instance created by the field initializer is replaced by the shared BaseModel, which
        // then gets this activity as listener and the static player.
        baseModel = BaseModel.getInstance();
        baseModel.setOnBaseActivityListener(this);
        baseModel.setMediaPlayer(mediaPlayer);
        AppConstants.isCampaignRunning = true;
    }

    /**
     * When it fires with ads allowed: an active campaign opens the campaign screen only when
     * online, and turns ads off so it does not repeat; otherwise an active interstitial is shown
     * through the presenter. With ads off or nothing active, it schedules itself again. An offline
     * campaign run schedules nothing.
     */
    private void initInterstitialTimer() {
        adsRunnable = new Runnable() {
            @Override
            public void run() {
                if (AppConstants.showAds) {
                    if (AppConstants.bAppCampaignIdActive) {
                        if (baseUtilities.isOnline()) {
                            AppConstants.showAds = false;
                            Intent intent = new Intent(BaseActivity.this, baseEntity.campaignClass);
                            startActivity(intent);
                        }
                    } else if (AppConstants.bAdMobInterstitialActive) {
                        basePresenter.showInterstitialAd();
                    } else {
                        restartAdsTimer();
                    }
                } else {
                    restartAdsTimer();
                }
            }
        };
    }

    private void setUpToolbar() {
        Toolbar mToolbar = findViewById(baseEntity.iBaseToolbar);
        setSupportActionBar(mToolbar);
    }

    @Override
    public Context getAppContext() {
        // Returns the activity itself, which the utilities use as their context.
        return BaseActivity.this;
    }

    /**
     * Settings.System.canWrite exists only from API 23; the only caller checks the SDK level
     * before using it.
     */
    @SuppressLint("NewApi")
    public boolean canWriteSettings() {
        return Settings.System.canWrite(getAppContext());
    }

    private void initialiseNativeId() {
        // A saved app id takes precedence over the built-in default; the ads SDK is initialised
        // only when that flag is on.
        String strAppId = basePreferences.getSavedString(AppConstants.ADMOB_APP_ID, AppConstants.ADMOB_APP_AD_UNIT_ID);
        if (AppConstants.bAppIdActive)
            MobileAds.initialize(this, strAppId);
    }

    private void initPlayer() {
        // Only acts when audio is already playing; the play/pause icon is then chosen from
        // bSongPaused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            bSongPlaying = true;
            seekbarPlayingTimeUpdater();
            if (bSongPaused)
                ivPlayPause.setImageResource(baseEntity.iBasePlayerPauseIcon);
            else
                ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
        }
    }

    private void initHomeContent() {
        // Setting up Home Content List from the Data Container
        DataContainer dataContainer = DataContainer.getInstance();
        // The home items become static, so the menu and back navigation read the list most
        // recently loaded by any instance.
        alHomeItems = dataContainer.getAlHomeItems();
        alMoreApps = dataContainer.getAlMoreAppsLib();
    }

    private void initViews() {
        // Adding Toolbar Custom View
        setUpToolbar();

        // Instantiating Views
        rlPlayerLayout = findViewById(baseEntity.iBasePlayerLayout);
        tvSongTitle = findViewById(baseEntity.iBasePlayerTitle);
        tvSongTitle.setEnabled(true);
        tvCategoryTitle = findViewById(baseEntity.iBaseToolbarTitle);
        tvCurrentTime = findViewById(baseEntity.iBasePlayerCurrentTime);
        tvTotalTime = findViewById(baseEntity.iBasePlayerTotalTime);

        ivPlayPause = findViewById(baseEntity.iBasePlayerPlayPause);
        ivPrevious = findViewById(baseEntity.iBasePlayerPrevious);
        ivNext = findViewById(baseEntity.iBasePlayerNext);
        ivDownload = findViewById(baseEntity.iBasePlayerDownload);
        ivRepeat = findViewById(baseEntity.iBasePlayerRepeat);

        seekBar = findViewById(baseEntity.iBasePlayerSeekBar);

        // Setting up the Banner Ad and preparing the runnable for Interstitial Ads
        llAdsContainer = findViewById(baseEntity.iBaseBannerAdContainer);
        LinearLayout llAdMob = findViewById(baseEntity.iBaseBannerAdLayout);
        BannerAd bannerAd = new BannerAd(BaseActivity.this);
        // Begin Loading your ad
        bannerAd.setupAdMob(TAG, llAdMob);
        // The ads runnable must exist before resetOnNotificationClick and onResume call
        // restartAdsTimer.
        initInterstitialTimer();

        // Setting listeners
        ivPlayPause.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivRepeat.setOnClickListener(this);

        tvCurrentTime.setText(baseUtilities.getTimeInMMSS(0));
        tvTotalTime.setText(baseUtilities.getTimeInMMSS(0));
        seekBar.setProgress(0);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);

        // The shared player now reports to this instance, replacing any previous one's listeners.
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);

        initRepeatCode();
        setMoreApps();
    }

    /**
     * LOCAL_VIDEO is true only when the download is finished and the file exists. A finished
     * download with a missing file sends the path without that extra, while an unfinished one
     * sends false and a null path.
     */
    private void checkLocalVideoFile(final String strUrlVideo, final String strVideoTitle) {
        final String strLocalPathVideo;
        Intent intent = new Intent(BaseActivity.this, VideoPlayerActivity.class);
        if (downloadManager.getStatus(strUrlVideo) == DownloadManager.Status.COMPLETE) {
            strLocalPathVideo = downloadManager.getFilePath(strUrlVideo);
            if (new File(strLocalPathVideo).exists()) {
                intent.putExtra("LOCAL_VIDEO", true);
            }
        } else {
            strLocalPathVideo = null;
            intent.putExtra("LOCAL_VIDEO", false);
        }
        intent.putExtra("VIDEO_URL", strUrlVideo);
        intent.putExtra("VIDEO_LOCAL_PATH", strLocalPathVideo);
        intent.putExtra("VIDEO_NAME", strVideoTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the category given by FIRST_FRAGMENT_INDEX, or index 0, through the presenter, passing
     * its index as POSITION.
     */
    private void firstFragment() {
        // First fragment to show at the time application load
        int iPosition = 0;
        if (getIntent().hasExtra("FIRST_FRAGMENT_INDEX") && getIntent().getExtras() != null) {
            iPosition = getIntent().getExtras().getInt("FIRST_FRAGMENT_INDEX", 0);
        }
        Class fragmentClass = alHomeItems.get(iPosition).getItemFragment();
        String strFragTag = alHomeItems.get(iPosition).getStrTitleText();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", iPosition);
        if (alBaseAudio == null) {
            alBaseAudio = alHomeItems.get(iPosition).getAlAudio();
        }
        basePresenter.settingCurrentFragment(fragmentClass, strFragTag, bundle);
    }

    private void initTelephonyManager() {
        // onResume calls this each time; the one listener is registered again, which replaces its
        // earlier registration.
        if (mCallStateListener == null)
            mCallStateListener = new CallStateListener();
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null)
            telephonyManager.listen(
                    mCallStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void resetOnNotificationClick() {
        Bundle bundleNotification = getIntent().getExtras();
        // A launch from the notification carries NOTIFICATION_CLICK true and does not start the
        // ads timer; any other first launch starts it once per process.
        if (bundleNotification != null) {
            if ((!bundleNotification.getBoolean("NOTIFICATION_CLICK", false))
                    && !isInterstitialAdStarted) {
                restartAdsTimer();
                isInterstitialAdStarted = true;
            }

        } else {
            if (!isInterstitialAdStarted) {
                restartAdsTimer();
                isInterstitialAdStarted = true;
            }
        }
        // Toggle download button
        if (strSongURL != null && !strSongURL.equalsIgnoreCase("")) {
            if (downloadManager.getStatus(strSongURL) == DownloadManager.Status.COMPLETE) {
                ivDownload.setVisibility(View.INVISIBLE);
            } else {
                ivDownload.setVisibility(View.VISIBLE);
            }
        }
        if (alBaseAudio != null) {
            if (alBaseAudio.size() > 0)
                tvSongTitle.setText(strSongTitle);
        }
        // Posts only while audio is playing, so recreating the screen keeps the notification up
        // for a running song.
        sendNotification();
    }

    /**
     * Decides whether the current song can play from a download. For an encoded file it starts
     * decoding and returns true at once; the decode callback then prepares the player itself. The
     * progress dialog shown on entry is hidden on the paths that end as not local, or by that
     * callback. Offline with no local file, a message is shown.
     */
    public boolean checkLocalFile() {
        // Saves the URL at call time; the decode callback plays only if the same song is still
        // selected, so a song change during decoding does not start the old one.
        final String strSongUrlPrevious = strSongURL;
        showProgressDialog(BaseActivity.this, null);
        if (downloadManager.getStatus(strSongURL) == DownloadManager.Status.COMPLETE) {
            if (codecFileUtils.isFileExistOnPath(
                    downloadManager.getFilePath(strSongURL))) {
                ivDownload.setVisibility(View.INVISIBLE);
                if (AppConstants.IS_ENCODING_REQUIRED) {
                    if (encryptDecryptUtils.checkIfAlreadyEncoded(strSongURL)) {
                        try {
                            encryptDecryptUtils.decodeConceal(BaseActivity.this,
                                    true,
                                    downloadManager.getFilePath(strSongURL),
                                    ".mp3",
                                    strSongURL,
                                    new EncryptDecryptUtils.DecryptionCallback() {
                                        @Override
                                        public void OnDecryptionProgress(int percentage) {
                                            progressDialog.setMessage("Decryption Progress"
                                                    + " " + percentage);
                                        }

                                        @Override
                                        public void OnDecryptionSuccess(Object object) {
                                            fdLocalSong = (FileDescriptor) object;
                                            isLocalFile = true;
                                            if (fdLocalSong != null) {
                                                // The player is reset before the new source is set
                                                // because the caller may already have set or
                                                // prepared it.
                                                if (strSongUrlPrevious.equalsIgnoreCase(strSongURL)) {
                                                    try {
                                                        resetMediaPlayer();
                                                        mediaPlayer.setDataSource(fdLocalSong);
                                                        mediaPlayer.prepareAsync();
                                                    } catch (IOException e) {
                                                        baseUtilities.showSnackBar("Unable to play downloaded song");
                                                        try {
                                                            resetMediaPlayer();
                                                            // Backup plan to play online then
                                                            mediaPlayer.setDataSource(strSongURL);
                                                            mediaPlayer.prepareAsync();
                                                        } catch (IOException ex) {
                                                            ex.printStackTrace();
                                                        }
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            hideProgressDialog();
                                        }
                                    });


                            return true;
                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                            isLocalFile = false;
                            baseUtilities.showSnackBar("Error while decode");
                            return false;

                        }
                    } else {
                        // A download not yet encoded is encrypted first; it is not local until
                        // encryption calls this again, which then plays it.
                        isLocalFile = false;
                        try {
                            encrypt(downloadManager.getFilePath(strSongURL), strSongURL, true);

                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        fdLocalSong = new FileInputStream(new File(downloadManager.getFilePath(strSongURL))).getFD();
                        isLocalFile = true;
                    } catch (IOException e) {
                        hideProgressDialog();
                        e.printStackTrace();
                    }
                }


            } else {
                ivDownload.setVisibility(View.VISIBLE);
                isLocalFile = false;
            }
        } else {
            // A song still downloading keeps the button hidden so it is not queued twice.
            if (downloadManager.getStatus(strSongURL) == DownloadManager.Status.IN_PROGRESS) {
                ivDownload.setVisibility(View.INVISIBLE);
            } else {
                ivDownload.setVisibility(View.VISIBLE);
            }
            hideProgressDialog();
            isLocalFile = false;

        }
        if (!isLocalFile) {
            if (!baseUtilities.isOnline()) {
                baseUtilities.showSnackBar(AppConstants.NetworkNotAvailable);
            }
        }
        return isLocalFile;
    }

    /**
     * One dialog is reused; the context only matters when it is first created, and a null message
     * shows "Please wait...". Back can cancel it but a tap outside cannot. It is not shown while
     * the activity is finishing.
     */
    private void showProgressDialog(Context context, String message) {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault);
        if (progressDialog == null)
            progressDialog = new ProgressDialog(themeWrapper);
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        if (message == null)
            message = "Please wait...";
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    private void setUpDownloadManager() {
        // The manager comes from the parent DownloadActivity and may be null, so setup is skipped
        // in that case. Downloads run in the background, over cellular, start on their own and are
        // limited to MAX_DOWNLOADS at once.
        downloadManager = BaseActivity.this.getDownloadManager();
        if (downloadManager != null) {
            downloadManager.setDownloadBackground(true);
            downloadManager.setDownloadCellular(true);
            downloadManager.setDownloadAutoStart(true);
            downloadManager.setMaxNumDownload(AppConstants.MAX_DOWNLOADS);
        }
    }

    /**
     * Tapping the notification brings the configured parent activity back to the front with
     * NOTIFICATION_CLICK set, and TaskStackBuilder adds its parent stack behind it. From Android O
     * a channel is required, so one is created with low importance and no vibration. The
     * notification is posted under id 888, the same id removeNotification cancels, and only while
     * audio is playing.
     */
    private void sendNotification() {
        if (baseEntity.isSongPlayingNotificationRequired) {
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString(
                    baseEntity.notificationEnt.iNotificationParentClass));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("NOTIFICATION_CLICK", true);
            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Bitmap bitmap =
                    BitmapFactory.decodeResource(getResources(), baseEntity.notificationEnt.iNotificationLargeIcon);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adds the Intent to the top of the stack
            stackBuilder.addNextIntent(intent);
            // Adds the back stack
            stackBuilder.addParentStack(ComponentName.unflattenFromString(baseEntity.notificationEnt.iNotificationParentClass));
            PendingIntent resultPendingIntent
                    = stackBuilder.getPendingIntent(0, 131072);
            NotificationChannel mChannel = null;
            // The id of the channel.
            String id = "my_channel_id_01";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The user-visible name of the channel.
                CharSequence name = "My Notifications";
                // The user-visible description of the channel.
                String description = "Channel description";
                int importance = NotificationManager.IMPORTANCE_LOW;
                mChannel = new NotificationChannel(id, name, importance);
                // Configure the notification channel.
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                // Sets the notification light color for notifications posted to this
                // channel, if the device supports this feature.
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(false);
                mChannel.setName("Channel 1");
                mNotifyMgr.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, id);
            mBuilder.setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(baseEntity.notificationEnt.iNotificationSmallIcon)
                    .setLargeIcon(bitmap)
                    .setContentIntent(resultPendingIntent)
                    .setVibrate(new long[]{(long) 0.0})
                    .setContentTitle(baseEntity.notificationEnt.iNotificationTitle)
                    .setContentText("Now Playing - " + strSongTitle);

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (mNotifyMgr != null)
                    mNotifyMgr.notify(BasePresenter.iNotificationID, mBuilder.build());
            }
        }
    }

    public void setAnalyticsData(String analyticsCategory, String data) {
        // The text is sent as both action and label of the tracked event.
        AnalyticsHelper.getInstance(BaseActivity.this).TrackEvent(analyticsCategory, data, data, null);
    }


    /**
     * Called after prepare, either at once or when the countdown ends. The updater removes the old
     * seek runnable before a new chain starts, so two updaters never run. The bar max is the
     * duration in milliseconds, which lets onProgressChanged pass progress straight to seekTo.
     */
    public void startOnPrepared() {
        mediaPlayer.start();
        bSongPlaying = true;
        bSongPaused = false;
        ivPlayPause.setImageResource(baseEntity.iBasePlayerPauseIcon);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setProgress(0);
        seekBar.setMax(mediaPlayer.getDuration());
        tvCurrentTime.setText(baseUtilities.getTimeInMMSS(0));
        tvTotalTime.setText(baseUtilities.getTimeInMMSS(mediaPlayer.getDuration()));
        tvSongTitle.setText(strSongTitle);
        seekbarPlayingTimeUpdater();
        hideProgressDialog();
        sendNotification();
        callHighlightListener();
    }

    /**
     * Repeat one replays the same song. Otherwise the index goes back one and wraps: index 0 in a
     * list of 5 becomes 4. The icon stays on play until onPrepared switches it. Any failure shows
     * a no-songs message and resets the player.
     */
    private void onPreviousButtonClicked() {
        removeNotification();
        ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
        resetMediaPlayer();
        callHighlightListener();
        bSongPlaying = false;
        try {
            mediaPlayer.reset();
            if (bRepeatOne) {
                if (checkLocalFile()) {
                    mediaPlayer.setDataSource(fdLocalSong);
                } else {
                    mediaPlayer.setDataSource(strSongURL);
                }
                mediaPlayer.prepareAsync();
            } else {
                iPosition--;
                if (iPosition < 0) {
                    iPosition = alBaseAudio.size() - 1;
                }
                strSongURL = alBaseAudio.get(iPosition).getStrSLink();
                strSongTitle = alBaseAudio.get(iPosition).getStrTitle();
                try {
                    if (checkLocalFile()) {
                        mediaPlayer.setDataSource(fdLocalSong);
                    } else {
                        mediaPlayer.setDataSource(strSongURL);
                    }
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            baseUtilities.showSnackBar(AppConstants.SongsNotAvailable);
            resetMediaPlayer();
        }
        tvSongTitle.setText(strSongTitle);
        ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
        callHighlightListener();
        setAnalyticsData(TAG, "Previous Button Clicked : " + strSongTitle);
    }

    /**
     * Same flow as previous, but the index moves forward and wraps: index 4 in a list of 5 becomes
     * 0. onCompletion relies on this wrap for repeat all.
     */
    private void onNextButtonClicked() {
        removeNotification();
        ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
        resetMediaPlayer();
        callHighlightListener();
        bSongPlaying = false;
        try {
            if (bRepeatOne) {
                if (checkLocalFile()) {
                    mediaPlayer.setDataSource(fdLocalSong);
                } else {
                    mediaPlayer.setDataSource(strSongURL);
                }
                mediaPlayer.prepareAsync();
            } else {
                iPosition++;
                if (iPosition >= alBaseAudio.size()) {
                    iPosition = 0;
                }
                strSongURL = alBaseAudio.get(iPosition).getStrSLink();
                strSongTitle = alBaseAudio.get(iPosition).getStrTitle();
                try {
                    if (checkLocalFile()) {
                        mediaPlayer.setDataSource(fdLocalSong);
                    } else {
                        mediaPlayer.setDataSource(strSongURL);
                    }
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            baseUtilities.showSnackBar(AppConstants.SongsNotAvailable);
            resetMediaPlayer();
        }
        tvSongTitle.setText(strSongTitle);
        ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
        callHighlightListener();
        setAnalyticsData(TAG, "Next Button Clicked : " + strSongTitle);
    }

    private void onRepeatButtonClicked() {
        // Cycles off, then one, then all, then off. Each change saves both flags so initRepeatCode
        // and resumeRepeatButton restore the same mode.
        if (!bRepeatOne && bRepeatAll) {
            bRepeatOne = false;
            bRepeatAll = false;
            ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatOff);
            baseUtilities.showSnackBar("Repeat OFF");
            basePreferences.saveBoolean("bRepeatOne", false);
            basePreferences.saveBoolean("bRepeatAll", false);
            setAnalyticsData(TAG, "Repeat Off event set");
        } else if (!bRepeatOne) {
            bRepeatOne = true;
            bRepeatAll = false;
            ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatOne);
            baseUtilities.showSnackBar("Repeat ONE");
            basePreferences.saveBoolean("bRepeatOne", true);
            basePreferences.saveBoolean("bRepeatAll", false);
            setAnalyticsData(TAG, "Repeat one event set");
        } else if (!bRepeatAll) {
            bRepeatOne = false;
            bRepeatAll = true;
            ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatAll);
            baseUtilities.showSnackBar("Repeat ALL");
            basePreferences.saveBoolean("bRepeatOne", false);
            basePreferences.saveBoolean("bRepeatAll", true);
            setAnalyticsData(TAG, "Repeat All event set");
        }
    }

    /**
     * Reads the saved flags back into the static fields; when both are set, the repeat all icon
     * wins.
     */
    private void resumeRepeatButton() {
        bRepeatOne = basePreferences.getSavedBoolean("bRepeatOne");
        bRepeatAll = basePreferences.getSavedBoolean("bRepeatAll");
        if (bRepeatAll) {
            ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatAll);
        } else if (bRepeatOne) {
            ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatOne);
        } else {
            ivRepeat.setImageResource(baseEntity.iBasePlayerRepeatOff);
        }
    }

    /**
     * With no song selected, index 0 is chosen and checked for a local copy. A song already
     * started just pauses or resumes without preparing again; otherwise the player is reset and
     * prepared from the local descriptor or the URL. A null or empty playlist shows a no-songs
     * message.
     */
    private void onPlayPauseButtonClicked() {
        callHighlightListener();
        setAnalyticsData(TAG, "Play Pause Button Clicked : " + strSongTitle);
        if (alBaseAudio != null) {
            if (strSongURL == null || strSongTitle == null) {
                iPosition = 0;
                if (alBaseAudio.size() > 0) {
                    strSongTitle = alBaseAudio.get(iPosition).getStrTitle();
                    strSongURL = alBaseAudio.get(iPosition).getStrSLink();
                } else {
                    baseUtilities.showSnackBar(AppConstants.SongsNotAvailable);
                    return;
                }
            }
            if (mediaPlayer != null) {
                if (bSongPlaying) {
                    if (bSongPaused) {
                        mediaPlayer.start();
                        ivPlayPause.setImageResource(baseEntity.iBasePlayerPauseIcon);
                        bSongPaused = false;
                        sendNotification();
                    } else {
                        mediaPlayer.pause();
                        ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
                        bSongPaused = true;
                        removeNotification();
                    }
                } else {
                    try {
                        bSongPlaying = false;
                        resetMediaPlayer();
                        if (checkLocalFile()) {
                            mediaPlayer.setDataSource(fdLocalSong);
                        } else {
                            mediaPlayer.setDataSource(strSongURL);
                        }
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                try {
                    bSongPlaying = false;
                    mediaPlayer = new MediaPlayer();
                    if (checkLocalFile()) {
                        mediaPlayer.setDataSource(fdLocalSong);
                    } else {
                        mediaPlayer.setDataSource(strSongURL);
                    }
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tvSongTitle.setText(strSongTitle);
        } else {
            baseUtilities.showSnackBar(AppConstants.SongsNotAvailable);
        }
    }

    /**
     * Queues the current song in the Audio folder, passing iPosition so the list can mark it.
     */
    private void onDownloadButtonClicked() {
        setAnalyticsData(TAG, "Download Button Clicked : " + strSongTitle);
        startItemDownloading(TAG, strSongURL, strSongTitle,
                "Audio", iPosition);
    }

    /**
     * Each call drops the pending runnable and posts a fresh one one second ahead, and that
     * runnable calls this again, giving one tick per second until the current runnable is removed. The bar tracks position
     * and duration only while playing. The time labels show only when 0 <= position < duration, so
     * a position of 65000 with a duration of 200000 is shown, while a finished player, or one with
     * no song started, shows zero.
     */
    private void seekbarPlayingTimeUpdater() {
        handlerBase.removeCallbacks(runnableSeekTimer);
        runnableSeekTimer = new Runnable() {
            @Override
            public void run() {
                if (runnableSeekTimer != null)
                    seekbarPlayingTimeUpdater();
            }
        };
        handlerBase.postDelayed(runnableSeekTimer, 1 * 1000);
        if (seekBar.getProgress() <= seekBar.getMax()) {
            if (bSongPlaying) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                seekBar.setMax(mediaPlayer.getDuration());
            }
            if (bSongPlaying && mediaPlayer.getCurrentPosition() >= 0) {
                if (mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()) {
                    tvCurrentTime.setText(baseUtilities.getTimeInMMSS(mediaPlayer.getCurrentPosition()));
                    tvTotalTime.setText(baseUtilities.getTimeInMMSS(mediaPlayer.getDuration()));
                } else {
                    tvCurrentTime.setText(baseUtilities.getTimeInMMSS(0));
                    tvTotalTime.setText(baseUtilities.getTimeInMMSS(0));
                }
            } else {
                tvCurrentTime.setText(baseUtilities.getTimeInMMSS(0));
                tvTotalTime.setText(baseUtilities.getTimeInMMSS(0));
            }
        } else {
            seekBar.setMax(100);
            seekBar.setProgress(0);
        }
        // A playing player also clears the dialog left open by checkLocalFile. A stopped but not
        // paused player keeps the bar empty.
        if (checkMediaPlayerPlaying()) {
            hideProgressDialog();
            ivPlayPause.setImageResource(baseEntity.iBasePlayerPauseIcon);
        } else {
            if (!bSongPaused) {
                seekBar.setMax(100);
                seekBar.setProgress(0);
            }
        }
    }

    // Inner classes
    class CallStateListener extends PhoneStateListener {
        public CallStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (checkMediaPlayerPlaying()) {
                        mediaPlayer.pause();
                        ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
                        // bSongPlaying stays true so that a later play click resumes the paused
                        // song instead of preparing it again.
                        bSongPlaying = true;
                        bSongPaused = true;
                        isPhoneRinging = true;
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Only a pause caused by a call resumes here; if the player is somehow already
                    // playing, the state is just marked paused.
                    if (isPhoneRinging) {
                        if (bSongPaused) {
                            if (!checkMediaPlayerPlaying()) {
                                bSongPaused = false;
                                mediaPlayer.start();
                                ivPlayPause.setImageResource(baseEntity.iBasePlayerPauseIcon);
                            } else {
                                ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
                                bSongPaused = true;
                            }
                        } else {
                            ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
                            bSongPaused = true;
                        }
                        isPhoneRinging = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // A ringing state with a null number is ignored, so only calls that report a
                    // number pause playback.
                    if (incomingNumber != null) {
                        if (checkMediaPlayerPlaying()) {
                            mediaPlayer.pause();
                            bSongPaused = true;
                            ivPlayPause.setImageResource(baseEntity.iBasePlayerPlayIcon);
                            isPhoneRinging = true;
                        }
                    }
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

}
