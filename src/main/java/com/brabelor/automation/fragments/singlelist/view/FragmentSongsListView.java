/*
 * Contract of the single song list screen: it supplies a context, can close its activity and
 * receives its layout ids.
 */
package com.brabelor.automation.fragments.singlelist.view;

import android.content.Context;

import com.brabelor.automation.fragments.singlelist.entity.SongsListEntity;

/**
 * View of the single song list.
 */
public interface FragmentSongsListView {

    Context getAppContext();

    void finishActivity();

    void getSongsListEntity(SongsListEntity songsListEntity);
}
