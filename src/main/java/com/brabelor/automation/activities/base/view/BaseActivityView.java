package com.brabelor.automation.activities.base.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.brabelor.automation.activities.base.entity.BaseEntity;

/**
 * View of the base activity: takes its entity, shows the fragment of the selected menu item and
 * restarts the ads timer once an interstitial is done.
 */
public interface BaseActivityView {

    void setBaseEntity(BaseEntity baseEntity);

    void finishActivity();

    void replaceFragment(Fragment fragment, String strTagText);

    Context getAppContext();

    void restartAdsTimer();

    boolean checkMediaPlayerPlaying();
}
