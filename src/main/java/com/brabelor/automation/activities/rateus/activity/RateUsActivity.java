/*
 * Shows a three-choice rating screen whose layout, view IDs, icons and package name all come from
 * a RateUsEntity supplied through RateUsPresenter. onCreate asks the presenter for the entity. The
 * presenter then calls back either getRateUsEntity, which inflates the layout and wires the three
 * image views, or finishActivity when no entity exists. A poor or average choice logs an analytics
 * event and opens FeedbackActivity, while a good choice logs an event and opens the Play Store
 * page for the entity's package. Screen start and stop are also reported to analytics.
 */
package com.brabelor.automation.activities.rateus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brabelor.automation.activities.feedback.activity.FeedbackActivity;
import com.brabelor.automation.activities.rateus.entity.RateUsEntity;
import com.brabelor.automation.activities.rateus.rateuspresenter.RateUsPresenter;
import com.brabelor.automation.activities.rateus.rateusview.RateUsView;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;

/**
 * <p>
 * RateUsActivity class : It will show the various rating details for the App
 */
public class RateUsActivity extends Activity implements RateUsView, View.OnClickListener{

    public RateUsPresenter ratePresenter;
    public RateUsEntity mRateEntity;
    public Context mContext;
    public ImageView ivPoor;
    public ImageView ivAvg;
    public ImageView ivGood;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only on releases before Android 8.0 (API 26); on newer releases the
        // orientation is not set here.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;

        ratePresenter = new RateUsPresenter(this);
        // Must run after mContext is set, since the presenter calls back getRateUsEntity at once,
        // and its view setup loads the icons through mContext.
        ratePresenter.initRateUsEntity();
    }

    /**
     * Method to get the Entity details
     *
     * @param mRateEntity - Entity class
     */
    @SuppressLint("NewApi")
    @Override
    public void getRateUsEntity(RateUsEntity mRateEntity) {
        this.mRateEntity = mRateEntity;
        // The layout must be inflated before setUpViews looks up the rating views by the entity's
        // IDs.
        setContentView(this.mRateEntity.iRateUsLayout);
        setUpViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setUpViews() {
        ivPoor = findViewById(mRateEntity.iTVPoor);
        ivAvg = findViewById(mRateEntity.iTVAverage);
        ivGood = findViewById(mRateEntity.iTVGood);

        // One listener serves all three views, and onClick tells them apart by view ID.
        ivPoor.setOnClickListener(this);
        ivAvg.setOnClickListener(this);
        ivGood.setOnClickListener(this);

        /*Load the Rating icon*/
        Glide.with(mContext).load(mRateEntity.iPoorIcon).into(ivPoor);
        Glide.with(mContext).load(mRateEntity.iAvgIcon).into(ivAvg);
        Glide.with(mContext).load(mRateEntity.iGoodIcon).into(ivGood);
    }

    /**
     * Method to get the application context
     *
     * @return - Context
     */
    @Override
    public Context getAppContext() {
        return mContext;
    }

    /**
     * Method to finish the Activity
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Method to start the feedback activity
     *
     * @param strEventLabel - String
     */
    private void startFeedBackActivity(String strEventLabel) {
        setAnalyticsData(strEventLabel);
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * Method to navigate to Google Play
     */
    private void navigateToPlayStore() {
        setAnalyticsData("Good Rating clicked");
        try {
            // The details page is addressed by the entity's strPackageName; a null name still
            // builds a URL, ending in the text null.
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                    mRateEntity.strPackageName));
            startActivity(playStoreIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                    mRateEntity.strPackageName));
            startActivity(playStoreIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // IDs are compared against the entity fields in order, so with duplicate IDs the first
        // matching branch wins. For example, equal poor and good IDs always open feedback.
        if (v.getId() == mRateEntity.iTVPoor) {
            startFeedBackActivity("Poor Rating clicked");
        } else if (v.getId() == mRateEntity.iTVAverage) {
            startFeedBackActivity("Average Rating clicked");
        } else if (v.getId() == mRateEntity.iTVGood) {
            navigateToPlayStore();
        }
    }

    /**
     * Analytics on Start
     */
    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID, "Rate Us Activity Started");
    }

    /**
     * Analytics on Stop
     */
    @Override
    public void onStop() {
        // The stop event is sent before super.onStop, the reverse of the order used in onStart.
        AnalyticsHelper.getInstance(this).onStop("Rate Us Activity Stopped");
        super.onStop();
    }

    /**
     * Method to store the data in Analytics
     *
     * @param strEventLabel - Event label
     */
    public void setAnalyticsData(String strEventLabel) {
        AnalyticsHelper.getInstance(this).TrackEvent("Rate Us Activity", strEventLabel, strEventLabel, null);
    }
}
