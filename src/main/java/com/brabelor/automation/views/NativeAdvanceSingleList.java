/*
 * Native ad of one list row (songs, pager songs, favourites, downloads). Each row holder makes one
 * with its loader, ad frame and ad root. A load runs only when the server switch for list ads is on
 * and the "ads free" product has not been bought; the loaded app install or content ad is inflated
 * from the list ad layouts set by initNativeListView and put into the frame. When no ad comes, the
 * loader and the root are hidden.
 */
package com.brabelor.automation.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.brabelor.automation.entities.classes.EntityNativeAdvanceList;
import com.brabelor.automation.utils.MyLog;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.InAppMain;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.preference.BasePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance serves one row and keeps only that row's views; the ad layouts and the ids of their
 * parts come from the static entity, so initNativeListView must run before loadAd, or loadAd hides
 * the row instead of requesting an ad.
 */
public class NativeAdvanceSingleList {
    /**
     * Tag of the debug log lines written by loadAd and by the failure listener.
     */
    public static final String TAG = "NativeAdvanceSingleList";

    /**
     * Set through initNativeListView and read by every instance for the layouts to inflate and the
     * ids of the ad parts; while it is null, no ad is requested.
     */
    public static EntityNativeAdvanceList entityNativeAdvanceList;
    /**
     * Shared by the list adapters, which clear it for a new list and skip the rows it holds.
     */
    public static ArrayList<Integer> alPosition = new ArrayList<>();

    /**
     * Used to inflate the ad layouts, build the AdLoader and read preferences; the constructor
     * casts it to Activity, so any other kind of Context throws ClassCastException.
     */
    public Context context;
    /**
     * Spinner shown while a request is running; it may be null, which showLoader and hideLoader
     * allow for.
     */
    public ProgressBar pbLoader;
    /**
     * Holds the inflated ad view; showAdView clears it before adding, so after a load it holds one
     * ad view.
     */
    public FrameLayout flNativeAd;
    /**
     * Outer container of the ad row, set VISIBLE when an ad arrives and GONE when none will be
     * shown.
     */
    public RelativeLayout rlNativeAdRoot;
    /**
     * Checked on each loadAd call, so buying the ads free product stops ads from the next load on.
     */
    public InAppMain inAppMain;
    /**
     * Source of the saved native list ad unit id read by loadAd.
     */
    public BasePreferences basePreferences;

    /**
     * Only stores the views and builds the helpers; nothing is requested until loadAd is called.
     */
    public NativeAdvanceSingleList(Context context, ProgressBar pbLoader, FrameLayout flNativeAd, RelativeLayout rlNativeAdRoot) {
        this.context = context;
        this.pbLoader = pbLoader;
        this.flNativeAd = flNativeAd;
        this.rlNativeAdRoot = rlNativeAdRoot;
        // The adapters' context is the BaseActivity.
        inAppMain = new InAppMain((Activity) context);
        basePreferences = new BasePreferences(context);
    }

    /**
     * Static, so one call serves all rows, including instances made before it; a later call
     * changes the layouts only for loads after it.
     */
    public static void initNativeListView(EntityNativeAdvanceList entity) {
        entityNativeAdvanceList = entity;
    }

    /**
     * Load a native ad into the row
     *
     * @param strKey - link of the song of the row
     */
    public void loadAd(String strKey) {
        // All three must hold: the list ad switch on, no ads free purchase, and the entity set; if
        // any fails, control falls through to hideAdView.
        if (AppConstants.bAdMobNativeListActive && !inAppMain.checkIAPDone(IAPDetails.strProductCode)
                && entityNativeAdvanceList != null) {
            // A saved id wins; the built-in unit id is used only when nothing is saved.
            String strNativeListID = basePreferences.getSavedString(AppConstants.ADMOB_NATIVE_LIST_ID, AppConstants.ADMOB_NATIVE_LIST_AD_UNIT_ID);
            // A null or empty id counts as no id and collapses the row rather than sending a
            // request.
            if (strNativeListID != null && !strNativeListID.equals("")) {
                // strKey only labels this log line; it plays no part in the request.
                MyLog.d(TAG, "Loading native list ad for " + strKey);
                // The loader is shown before the request and hidden by both showAdView and
                // hideAdView, so a finished request clears it whether it succeeds or fails.
                showLoader();
                loadNativeAdvanceAd(strNativeListID);
                // Returning here skips the hideAdView below, leaving the row's visibility to the
                // loader callbacks.
                return;
            }
        }
        // No ad for this row: switched off, bought out or no ad unit id.
        hideAdView();
    }

    private void loadNativeAdvanceAd(String adUnitID) {
        // Video assets of the ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        // One loader per call that asks for both app install and content formats; the format the
        // server returns decides which of the two listeners runs.
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitID);
        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                // Inflated with the frame as parent only for layout params (attach false), since
                // showAdView adds it after clearing the frame; the cast needs the layout root to
                // be a NativeAppInstallAdView.
                NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(context)
                        .inflate(entityNativeAdvanceList.layout_ad_app_install, flNativeAd, false);
                populateInstallAd(appInstallAd, adView);
                showAdView(adView);
            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                // As in the install branch, but the content layout's root must be a
                // NativeContentAdView for this cast.
                NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(context)
                        .inflate(entityNativeAdvanceList.layout_ad_app_content, flNativeAd, false);
                populateContentAd(contentAd, adView);
                showAdView(adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // i is the AdMob error code; the row is collapsed the same way as when no request
                // is made.
                MyLog.d(TAG, "Native list ad failed to load : " + i);
                hideAdView();
            }
        }).withNativeAdOptions(adOptions).build();
        // Returns before any result; the listeners above update the row when the ad server
        // answers.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each asset view is found by its id from the entity and registered with the ad view before it
     * is filled, so the SDK knows which views show which asset.
     */
    private void populateInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(entityNativeAdvanceList.appinstall_headline));
        adView.setBodyView(adView.findViewById(entityNativeAdvanceList.appinstall_body));
        adView.setCallToActionView(adView.findViewById(entityNativeAdvanceList.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(entityNativeAdvanceList.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(entityNativeAdvanceList.appinstall_price));
        adView.setStarRatingView(adView.findViewById(entityNativeAdvanceList.appinstall_stars));
        adView.setStoreView(adView.findViewById(entityNativeAdvanceList.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // Price, store and rating are optional; a missing one keeps its space.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Bound last, after every asset view is registered and filled, so the SDK attaches the ad
        // to the finished layout.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Headline, body, call to action and advertiser are filled without checks; only the image and
     * the logo are treated as optional.
     */
    private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(entityNativeAdvanceList.appcontent_headline));
        adView.setImageView(adView.findViewById(entityNativeAdvanceList.appcontent_image));
        adView.setBodyView(adView.findViewById(entityNativeAdvanceList.appcontent_body));
        adView.setCallToActionView(adView.findViewById(entityNativeAdvanceList.appcontent_call_to_action));
        adView.setLogoView(adView.findViewById(entityNativeAdvanceList.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(entityNativeAdvanceList.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Only the first image is shown.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        // With no images, the image view keeps whatever the inflated layout gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        // A missing logo hides the logo view but keeps its space, like the optional parts of the
        // install ad.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Bound last, as in populateInstallAd.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Order matters: loader hidden, frame emptied so the row never holds two ad views, new ad
     * added, then the root shown.
     */
    private void showAdView(View adView) {
        hideLoader();
        flNativeAd.removeAllViews();
        flNativeAd.addView(adView);
        rlNativeAdRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Used both when no request is made and when a request fails; the frame's children are not
     * removed, they are only hidden with the root.
     */
    private void hideAdView() {
        hideLoader();
        rlNativeAdRoot.setVisibility(View.GONE);
    }

    // SongsListAdapter never looks up its loader, so it may be null.
    private void showLoader() {
        // The null check covers rows built without a loader view.
        if (pbLoader != null)
            pbLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        if (pbLoader != null)
            pbLoader.setVisibility(View.GONE);
    }
}
