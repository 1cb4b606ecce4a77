package com.brabelor.automation.fragments.downloaded.view;

import android.content.Context;

import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.fragments.downloaded.entity.DownloadedEntity;

import java.util.ArrayList;

/**
 * View of the downloaded screen: takes its entity and the downloaded audio and video lists, with a
 * progress dialog while they are collected.
 */
public interface FragmentDownloadedView {

    void showProgress();

    void hideProgress();

    void getDownloadedEntity(DownloadedEntity downloadedEntity);

    void setDownloadedAudioVideo(ArrayList<AudioCls> downloadedList, ArrayList<VideoCls> downloadedVideoList);

    void finishActivity();

    Context getAppContext();
}
