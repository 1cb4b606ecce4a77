/*
 * Shows an About Us screen whose layout id, view ids, HTML text and two link URLs all come from an
 * AboutEntity rather than fixed resources. The lifecycle order matters: onAttach stores the
 * hosting BaseActivity, onCreate uses it as the context and asks AboutUsPresenter for the entity,
 * onCreateView inflates the entity's layout, and onViewCreated binds the views and lets the
 * presenter choose which logos to show. When no entity exists, the presenter or onCreateView calls
 * finishActivity, which broadcasts a restart action and closes the host. onClick routes clicks on
 * the two logos and the feedback text, and each click records an analytics event.
 */
package com.brabelor.automation.fragments.aboutus.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.rateus.activity.RateUsActivity;
import com.brabelor.automation.fragments.aboutus.entity.AboutEntity;
import com.brabelor.automation.fragments.aboutus.presenter.AboutUsPresenter;
import com.brabelor.automation.fragments.aboutus.view.AboutUsView;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

public class FragmentAboutUs extends Fragment implements AboutUsView, View.OnClickListener {
    public ImageView ivBrabelor, ivClient;
    public TextView tvFeedback;
    public BaseActivity baseActivity;
    public BaseUtilities baseUtilities;
    public AboutUsPresenter aboutUsPresenter;
    public AboutEntity mAboutEntity;
    public Context context;

    /**
     * Needs mAboutEntity set and the presenter created in onCreate. The logo check runs last
     * because the presenter calls back into the show methods, which use ivBrabelor and ivClient,
     * and those are assigned only here.
     */
    private void initViews(View view) {
        tvFeedback = view.findViewById(mAboutEntity.iTVFeedback);
        ivClient = view.findViewById(mAboutEntity.iIVClient);
        ivBrabelor = view.findViewById(mAboutEntity.iIVBrabelor);
        TextView tvAbout = view.findViewById(mAboutEntity.iTVAboutUs);
        tvAbout.setText(Html.fromHtml(mAboutEntity.strAboutUs));
        ivClient.setOnClickListener(this);
        ivBrabelor.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        aboutUsPresenter.checkLogoVisibility();
    }

    private void shareFeedbackClicked() {
        setAnalyticsData("Share Feedback Clicked");

        startActivity(new Intent(baseActivity, RateUsActivity.class));
    }

    /**
     * Opens the studio URL only when the device is online, the URL is non-empty and some activity
     * can handle ACTION_VIEW. The resolveActivity check stops startActivity from throwing when
     * nothing can open the link. The analytics event is sent in every case, so a null URL is
     * logged as "null".
     */
    private void brabelorLogoClicked() {
        String strBrabelorUrl = mAboutEntity.strBrabelorUrl;
        if (baseUtilities.isOnline()) {
            if (strBrabelorUrl != null && !strBrabelorUrl.equalsIgnoreCase("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strBrabelorUrl));
                if (intent.resolveActivity(baseActivity.getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else {
            baseUtilities.showSnackBar("Internet connection is not available");
        }
        setAnalyticsData("Studio Url Clicked : " + strBrabelorUrl);
    }

    /**
     * Follows the same flow as brabelorLogoClicked, using the client URL instead.
     */
    private void clientLogoClicked() {
        String strClientUrl = mAboutEntity.strClientUrl;
        if (baseUtilities.isOnline()) {
            if (strClientUrl != null && !strClientUrl.equalsIgnoreCase("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strClientUrl));
                if (intent.resolveActivity(baseActivity.getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else {
            baseUtilities.showSnackBar("Internet connection is not available");
        }
        setAnalyticsData("Client Url Clicked : " + strClientUrl);
    }

    /**
     * The presenter calls this from onCreate to hand over the entity that every other method
     * reads.
     */
    @Override
    public void getAboutUsEntity(AboutEntity aboutEntity) {
        this.mAboutEntity = aboutEntity;
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    /**
     * baseActivity is set only here and only when the host is a BaseActivity. onCreate then copies
     * it into context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    /**
     * Matches views by identity against the fields set in initViews; clicks from any other view
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == tvFeedback) {
            shareFeedbackClicked();
        } else if (v == ivBrabelor) {
            brabelorLogoClicked();
        } else if (v == ivClient) {
            clientLogoClicked();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = baseActivity;
        baseUtilities = new BaseUtilities(context);
        aboutUsPresenter = new AboutUsPresenter(this);
        aboutUsPresenter.initAboutUsFragmentEntity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (mAboutEntity != null) {
            view = inflater.inflate(mAboutEntity.iAboutUsLayout, container, false);
        } else {
            finishActivity();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper instance = AnalyticsHelper.getInstance(baseActivity);
        instance.onStart(AppConstants.Google_Analytics_ID, "About Us Fragment Started");
    }

    @Override
    public void onStop() {
        AnalyticsHelper instance = AnalyticsHelper.getInstance(baseActivity);
        instance.onStop("About Us Fragment Stopped");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseActivity.hideAdView(false);
        initViews(view);
    }

    /**
     * Every event goes under the "About Us Fragment" category, reuses the event text as both
     * action and label, and carries no value.
     */
    public void setAnalyticsData(String strEvent) {
        AnalyticsHelper instance = AnalyticsHelper.getInstance(baseActivity);
        instance.TrackEvent("About Us Fragment", strEvent, strEvent, null);
    }

    @Override
    public void showBothLogos() {
        ivBrabelor.setVisibility(View.VISIBLE);
        ivClient.setVisibility(View.VISIBLE);
    }

    @Override
    public void showClientLogo() {
        ivClient.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBrabelorLogo() {
        ivBrabelor.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a broadcast whose action is the package name plus ".RESTART_APP", removes the
     * notification, sets result code 5 and finishes the host. It does nothing when no BaseActivity
     * is attached.
     */
    @Override
    public void finishActivity() {
        if (baseActivity != null) {
            Intent intent = new Intent(baseActivity.getApplicationContext().getPackageName() + ".RESTART_APP");
            baseActivity.sendBroadcast(intent);
            baseActivity.removeNotification();
            baseActivity.setResult(0x05);
            baseActivity.finish();
        }
    }


}
