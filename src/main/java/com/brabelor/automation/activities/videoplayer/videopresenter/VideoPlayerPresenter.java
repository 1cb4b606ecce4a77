/*
 * Decides how the video screen gets its content and drives the view through it. initVideoEntity
 * hands the shared VideoPlayerEntity from the EntityContainer singleton to the view, or closes the
 * screen when none has been stored. checkVideo then picks one of three paths: local playback,
 * server playback when online, or an offline dialog. getDecodedVideo decrypts a stored file, shows
 * progress on the view, and then either plays the decrypted path or falls back to the server.
 */
package com.brabelor.automation.activities.videoplayer.videopresenter;

import com.brabelor.aescodec.utility.EncryptDecryptUtils;
import com.brabelor.automation.activities.base.model.BaseModel;
import com.brabelor.automation.activities.videoplayer.videoview.VideoPlayerView;
import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.io.File;

public class VideoPlayerPresenter {
    public VideoPlayerView videoPlayerView;
    /**
     * Shared singleton, so the video entity must be stored there before initVideoEntity runs.
     */
    public EntityContainer entityContainer = EntityContainer.getInstance();
    public BaseUtilities baseUtilities;

    public VideoPlayerPresenter(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
        // Online checks use the view's context, so the view must already be able to supply one
        // when the presenter is built.
        baseUtilities = new BaseUtilities(videoPlayerView.getAppContext());
    }

    public void checkVideo(boolean isFromLocalDB) {
        if (isFromLocalDB) {
            videoPlayerView.playFromLocal();
        } else {
            // Only server playback needs the network; a local file plays regardless of
            // connectivity.
            if (baseUtilities.isOnline()) {
                videoPlayerView.playFromServer();

            } else {
                videoPlayerView.offlineDialog();
            }
        }
    }

    public void getDecodedVideo(String strVideoUrl, String strVideoLocalPath) {

        videoPlayerView.showProgress();
        // The host screen that opened this one decrypts, through its listener in BaseModel.
        BaseModel.getInstance().getOnBaseActivityListener().decryptVideo(videoPlayerView.getAppContext(), strVideoLocalPath, strVideoUrl, new EncryptDecryptUtils.DecryptionCallback() {
            @Override
            public void OnDecryptionProgress(int progress) {
                // Progress arrives as an int and is shown as plain text, e.g. 42 becomes "42".
                videoPlayerView.showProgressMsg(String.valueOf(progress));
            }

            @Override
            public void OnDecryptionSuccess(Object decryptedFile) {
                if (decryptedFile != null) {
                    if (new File(((String) decryptedFile)).exists()) {
                        videoPlayerView.hideProgress();
                        videoPlayerView.playDecodedVideo((String) decryptedFile);
                    }
                } else {
                    // A null result means there is no decrypted path, so the progress is cleared
                    // and playback falls back to the server.
                    videoPlayerView.hideProgress();
                    videoPlayerView.playFromServer();
                }
            }
        });

    }

    public void initVideoEntity() {
        if (entityContainer.getVideoPlayerEntity() != null) {
            videoPlayerView.getVideoEntity(entityContainer.getVideoPlayerEntity());
        } else {
            videoPlayerView.finishActivity();
        }
    }

}
