package com.brabelor.automation.activities.videoplayer.videoview;

import android.content.Context;

import com.brabelor.automation.activities.videoplayer.entity.VideoPlayerEntity;

/**
 * View of the video player screen: plays the video from the local file, the decoded file or the
 * server, and shows the progress while it is prepared.
 */
public interface VideoPlayerView {

    void getVideoEntity(VideoPlayerEntity mVideoEntity);

    Context getAppContext();

    void finishActivity();

    void offlineDialog();

    void showProgress();

    void showProgressMsg(String strMsg);

    void hideProgress();

    void playFromLocal();

    void playDecodedVideo(String strDecodedPath);

    void playFromServer();
}
