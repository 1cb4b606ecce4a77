/*
 * Callbacks through which the YouTube player screen receives its YoutubeEntity, exposes a Context
 * and can be asked to finish.
 */
package com.brabelor.automation.activities.youtubeplayer.youtubeview;

import android.content.Context;

import com.brabelor.automation.activities.youtubeplayer.entity.YoutubeEntity;

/**
 * View of the YouTube player screen.
 */
public interface YoutubeView {

    void finishActivity();

    Context getAppContext();

    void getYoutubeEntity(YoutubeEntity youtubeEntity);
}
