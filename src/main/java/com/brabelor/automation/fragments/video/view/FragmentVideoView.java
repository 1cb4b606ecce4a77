/*
 * Contract of the video list screen: it gives a context, can close its activity and receives its
 * view ids.
 */
package com.brabelor.automation.fragments.video.view;

import android.content.Context;

import com.brabelor.automation.fragments.video.entity.VideoEntity;

/**
 * View of the video list.
 */
public interface FragmentVideoView {

    void finishActivity();

    Context getAppContext();

    void getVideoEntity(VideoEntity entity);
}
