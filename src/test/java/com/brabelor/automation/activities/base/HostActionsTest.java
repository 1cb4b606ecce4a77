/*
 * Robolectric tests of the host activity's actions: the menu's Share App, Settings and About Us
 * entries, the more-apps strip, and the caller-tune dialogs. Each test opens a category and plays
 * a song, then performs an action and reads the activity it started through started(). Some steps
 * change shared state, such as a caller tune's SMS code in DataContainer or AppConstants.LOGO, and
 * then check the screen that follows.
 */
package com.brabelor.automation.activities.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.mvp.constants.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.brabelor.AppHost.choose;
import static com.brabelor.AppHost.click;
import static com.brabelor.AppHost.openCategory;
import static com.brabelor.AppHost.page;
import static com.brabelor.AppHost.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the host's menu, its more-apps strip, the caller-tune icons and About Us do. */
@RunWith(RobolectricTestRunner.class)
public class HostActionsTest {

    /**
     * Declared as a JUnit rule, so its setup and teardown wrap every test in this class.
     */
    @Rule
    public final AppHost appHost = new AppHost();

    /** The screen the host opened last. */
    static Intent started(BaseActivity host) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees a
        // newer start, or null when nothing new was started.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void shareAppSendsTheStoreLinkSettingsChangesTheStreamedLinkAndMoreAppsOpenTheirPages() {
        BaseActivity host = openCategory("All Songs");
        play(host, (RecyclerView) host.findViewById(R.id.rv_song_list), 0);

        choose(host, "Share App");
        Intent chooser = started(host);
        // Sharing goes through a chooser that wraps the actual send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Check out this cool app 'Music Library' by Brabelor on Google Play Store "
                + "https://play.google.com/store/apps/details?id=com.brabelor.musiclib", share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing leaves the host on the same category.
        assertEquals("All Songs", host.tvCategoryTitle.getText().toString());

        click(host.findViewById(R.id.rl_more_app_icon_base));
        RecyclerView apps = host.findViewById(R.id.rv_more_apps_base);
        assertEquals(View.VISIBLE, apps.getVisibility());
        // The strip's item at index 1 opens that app's store page.
        AppHost.clickItem(apps, 1);
        Intent app = started(host);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app2", app.getDataString());
        click(host.findViewById(R.id.rl_play_store_base));
        assertEquals("https://play.google.com/store/apps/details?id=com.brabelor.musiclib", started(host).getDataString());

        // Before Settings is used, the first song streams its low-quality link.
        assertTrue(DataContainer.getInstance().getAlAudioLib().get(0).getStrSLink().endsWith("song001_low.mp3"));
        choose(host, "Settings");
        AlertDialog quality = (AlertDialog) AppHost.waitForDialog("Select Streaming Quality");
        // Picking item 1 and idling the main looper closes the dialog.
        shadowOf(quality).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quality.isShowing());
        // After a new launch, every song's streaming link is its mid-quality link.
        AppHost.launch(false);
        for (AudioCls audio : DataContainer.getInstance().getAlAudioLib()) {
            assertEquals(audio.getStrSLinkMid(), audio.getStrSLink());
        }
    }

    /** Taps the caller-tune icon of the row and returns the dialog it opens. */
    static View callerTuneDialog(BaseActivity host, RecyclerView list, int position) {
        AppHost.tap(list, position, R.id.iv_caller_tune_item_songs_list);
        // The dialog is found by its fragment tag, and its view is the dialog's root.
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("Callertune Dialog Fragment")).getView();
    }

    @Test
    public void theCallerTuneIconsOpenTheDialogThatTextsTheChosenProvidersCode() {
        BaseActivity host = openCategory("Hello Tunes");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        play(host, songs, 1);

        View dialog = callerTuneDialog(host, songs, 0);
        assertTrue(AppHost.texts(dialog).contains("Set Caller Tune - Hello One"));
        Spinner providers = dialog.findViewById(R.id.spinner_callertune_carrier);
        // The carrier spinner lists two providers; the one at index 1 is chosen.
        assertEquals(2, providers.getAdapter().getCount());
        providers.setSelection(1);
        click(dialog.findViewById(R.id.btn_activate_callertune));
        Intent sms = started(host);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:56789", sms.getDataString());
        // The SMS number and body come from the chosen provider of the first song in Hello Tunes.
        assertEquals("CT 5709", sms.getStringExtra("sms_body"));
        // The log is cleared so the check below sees only entries from this dismissal.
        ShadowLog.clear();
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("Callertune Dialog Fragment")).dismiss();
        // Idling lets the dismissal run through the fragment's lifecycle and log its stop.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AnalyticsHelper").stream()
                .anyMatch(log -> log.msg.endsWith("Callertune Dialog Fragment / Stopped / Stopped")));

        // A provider listed without its code: the dialog asks for a provider instead.
        DataContainer.getInstance().getAlHomeItems().get(1).getAlAudio().get(1).getAlCallerTuneCls().get(0).setStrSmsCode("");
        // Row 1's song had its first provider's code emptied just above.
        dialog = callerTuneDialog(host, songs, 1);
        click(dialog.findViewById(R.id.btn_activate_callertune));
        // No SMS screen is started when the code is empty.
        assertNull(started(host));
        AppHost.waitFor("the snackbar", () -> AppHost.texts(host.getWindow().getDecorView()).contains("Please select service provider"));
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("Callertune Dialog Fragment")).dismiss();

        choose(host, "Caller Tunes");
        // The Caller Tunes category lists its songs in an English pager; the page holding Ring
        // Song One is used.
        dialog = callerTuneDialog(host, page((ViewPager) host.findViewById(R.id.vp_english), "Ring Song One"), 0);
        assertTrue(AppHost.texts(dialog).contains("Set Caller Tune - Ring Song One"));
        click(dialog.findViewById(R.id.btn_activate_callertune));
        sms = started(host);
        assertEquals("sms:543211", sms.getDataString());
        assertEquals("CT 1305", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aboutUsShowsItsTextAndTheLogosTheServerAsksForOpenTheirPages() {
        BaseActivity host = openCategory("All Songs");
        play(host, (RecyclerView) host.findViewById(R.id.rv_song_list), 0);
        // The device's browser.
        for (String page : new String[]{"http://127.0.0.1:18086/studio.html", "http://127.0.0.1:18086/client.html"}) {
            // Each ResolveInfo makes the shadow package manager report a browser activity for the
            // VIEW intent of that page.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "com.example.browser";
            browser.activityInfo.name = "com.example.browser.Browser";
            shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }

        choose(host, "About Us");
        assertTrue(AppHost.texts(host.findViewById(R.id.about_us_tv_about)).startsWith("Music Library brings you songs"));
        // The catalogue's Logo 1: the studio's logo only.
        assertEquals(View.GONE, host.findViewById(R.id.about_us_iv_client).getVisibility());
        click(host.findViewById(R.id.about_us_iv_brabelor));
        assertEquals("http://127.0.0.1:18086/studio.html", started(host).getDataString());

        // A server setting of Logo 2 shows the client's logo only.
        AppConstants.LOGO = 2;
        // Leaving and reopening About Us builds the screen again, so it reads the new LOGO value.
        choose(host, "All Songs");
        choose(host, "About Us");
        assertEquals(View.GONE, host.findViewById(R.id.about_us_iv_brabelor).getVisibility());
        click(host.findViewById(R.id.about_us_iv_client));
        assertEquals("http://127.0.0.1:18086/client.html", started(host).getDataString());
    }
}
