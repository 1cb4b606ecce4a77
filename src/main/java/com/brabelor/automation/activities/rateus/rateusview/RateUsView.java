/*
 * Callbacks through which the rate-us screen receives its RateUsEntity, exposes a Context and can
 * be asked to finish.
 */
package com.brabelor.automation.activities.rateus.rateusview;

import android.content.Context;

import com.brabelor.automation.activities.rateus.entity.RateUsEntity;

/**
 * View of the rate-us screen.
 */
public interface RateUsView {

    void getRateUsEntity(RateUsEntity mRateEntity);

    Context getAppContext();

    void finishActivity();
}
