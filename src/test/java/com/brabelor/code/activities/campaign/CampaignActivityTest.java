package com.brabelor.code.activities.campaign;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.code.activities.campaign.activity.CampaignActivity;
import com.brabelor.mvp.constants.AppConstants;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's ads timer: the interstitial is asked for in turn, and the campaign's vote page opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /** Runs the clock a second at a time until the condition holds; the seconds it took. */
    static int secondsUntil(BooleanSupplier condition) {
        int seconds = 0;
        while (!condition.getAsBoolean() && seconds < 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            seconds++;
        }
        return seconds;
    }

    @Test
    public void theTimerAsksForInterstitialsInTurnAndOpensTheCampaignWhichClosesOnThanks() {
        BaseActivity host = AppHost.openCategory("All Songs");
        AppHost.play(host, (RecyclerView) host.findViewById(R.id.rv_song_list), 0);

        // A server with the interstitial on and no campaign: one is asked for within 60 seconds;
        // none comes, the timer is set again, and the next one is asked for in turn.
        AppConstants.bAppCampaignIdActive = false;
        assertTrue(secondsUntil(() -> host.basePresenter.interstitialAd.mInterstitialAd != null) <= 60);
        final InterstitialAd first = host.basePresenter.interstitialAd.mInterstitialAd;
        assertTrue(BaseActivity.handlerBase.hasCallbacks(BaseActivity.adsRunnable));
        assertTrue(secondsUntil(() -> host.basePresenter.interstitialAd.mInterstitialAd != first) <= 60);

        // The catalogue's campaign on: the next turn opens the vote page instead.
        AppConstants.bAppCampaignIdActive = true;
        assertTrue(secondsUntil(() -> shadowOf(host).peekNextStartedActivity() != null) <= 60);
        CampaignActivity campaign = AppHost.next(host);
        assertTrue(AppConstants.isCampaignRunning);
        WebView page = campaign.findViewById(R.id.webView_campaign);
        assertEquals("http://127.0.0.1:18086/campaign/vote.html", shadowOf(page).getLastLoadedUrl());

        // The vote page's link: a thankyou page ends the campaign and lets the ads go on.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:18086/campaign/thankyou.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(campaign.isFinishing());
        assertTrue(AppConstants.showAds);
        assertFalse(AppConstants.isCampaignRunning);
    }
}
