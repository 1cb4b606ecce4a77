package com.brabelor.automation.fragments.pager;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.CallerTuneCls;
import com.brabelor.automation.entities.network.HomeItemCls;
import com.brabelor.automation.fragments.pager.adapter.SongsListPagerItemAdapter;
import com.brabelor.automation.fragments.pager.fragment.SongListPagerFragment;
import com.brabelor.code.activities.splash.constants.ClassValuesIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pager screen, opened as a category opens it: two tabs of song pages with arrows. */
@RunWith(RobolectricTestRunner.class)
public class SongListPagerFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        new ClassValuesIds().setMusicLibraryClasses(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    static AudioCls song(String title, String tab) {
        AudioCls audio = new AudioCls();
        audio.setStrTitle(title);
        audio.setStrArtist("Artist");
        audio.setStrTabName(tab);
        audio.setStrSLink("http://127.0.0.1:" + AppHost.SERVER_PORT + "/songs/" + title.replace(' ', '_') + ".mp3");
        CallerTuneCls tune = new CallerTuneCls();
        tune.setStrNPName("Net One");
        tune.setStrSmsNo("56789");
        tune.setStrSmsCode("CT " + title);
        ArrayList<CallerTuneCls> tunes = new ArrayList<>();
        tunes.add(tune);
        audio.setAlCallerTuneCls(tunes);
        return audio;
    }

    /** Home at 0 and the pager category at 1: 120 English songs, 60 Hindi ones and one of neither. */
    static BaseActivity openPager() {
        ArrayList<AudioCls> songs = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            songs.add(song("English " + i, "English"));
        }
        for (int i = 0; i < 60; i++) {
            songs.add(song("Hindi " + i, "hindi"));
        }
        songs.add(song("Other", "Punjabi"));
        HomeItemCls home = new HomeItemCls();
        home.setStrTitleText("Home");
        HomeItemCls pager = new HomeItemCls();
        pager.setStrTitleText("Top Songs");
        pager.setItemFragment(SongListPagerFragment.class);
        pager.setCallerTune(true);
        pager.setAlAudio(songs);
        pager.setiHasTabs(1);
        pager.setStrTabs("English,Hindi");
        ArrayList<HomeItemCls> items = new ArrayList<>();
        items.add(home);
        items.add(pager);
        DataContainer.getInstance().setAlHomeItems(items);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class);
        intent.putExtra("FIRST_FRAGMENT_INDEX", 1);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String page(BaseActivity activity, int label) {
        return ((TextView) activity.findViewById(label)).getText().toString();
    }

    /** The built page of the pager whose first song is the given one. */
    static RecyclerView page(ViewPager pager, String firstSong) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.rv_pager_item_song_pager);
            if (((SongsListPagerItemAdapter) list.getAdapter()).getSongsList().get(0).getStrTitle().equals(firstSong)) {
                return list;
            }
        }
        throw new AssertionError("no page starting with " + firstSong);
    }

    static void click(BaseActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bothTabsPageTheirSongsWithTheArrows() {
        BaseActivity activity = openPager();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Top Songs") instanceof SongListPagerFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tab_container_pager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pager_english).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pager_hindi).getVisibility());
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.tv_tab_hindi)).getCurrentTextColor());

        ViewPager english = activity.findViewById(R.id.vp_english);
        assertEquals("1/3", page(activity, R.id.tv_page_pager_english));
        assertEquals(0, english.getCurrentItem());
        assertEquals(50, page(english, "English 0").getAdapter().getItemCount());
        click(activity, R.id.iv_right_pager_english);
        click(activity, R.id.iv_right_pager_english);
        assertEquals("3/3", page(activity, R.id.tv_page_pager_english));
        assertEquals(2, english.getCurrentItem());
        assertEquals(20, page(english, "English 100").getAdapter().getItemCount());
        click(activity, R.id.iv_right_pager_english);
        assertEquals("3/3", page(activity, R.id.tv_page_pager_english));
        click(activity, R.id.iv_left_pager_english);
        assertEquals("2/3", page(activity, R.id.tv_page_pager_english));

        click(activity, R.id.tv_tab_hindi);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pager_english).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pager_hindi).getVisibility());
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.tv_tab_english)).getCurrentTextColor());
        ViewPager hindi = activity.findViewById(R.id.vp_hindi);
        assertEquals("1/2", page(activity, R.id.tv_page_pager_hindi));
        click(activity, R.id.iv_right_pager_hindi);
        assertEquals("2/2", page(activity, R.id.tv_page_pager_hindi));
        RecyclerView rows = page(hindi, "Hindi 50");
        assertEquals(10, rows.getAdapter().getItemCount());

        AppHost.clickItem(rows, 3);
        assertEquals("Hindi 53", BaseActivity.strSongTitle);
        assertEquals(3, BaseActivity.iPosition);
        assertEquals(10, BaseActivity.alBaseAudio.size());
    }

    @Test
    public void theCallerTuneIconOpensTheDialogWithTheProviders() {
        BaseActivity activity = openPager();
        RecyclerView rows = page((ViewPager) activity.findViewById(R.id.vp_english), "English 0");
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_caller_tune_item_songs_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Callertune Dialog Fragment");
        assertNotNull(dialog);
        View view = dialog.getView();
        assertTrue(AppHost.texts(view).contains("Set Caller Tune - English 1"));
        Spinner spinner = view.findViewById(R.id.spinner_callertune_carrier);
        assertEquals("Net One", spinner.getAdapter().getItem(0));

        view.findViewById(R.id.btn_activate_callertune).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:56789", sms.getDataString());
        assertEquals("CT English 1", sms.getStringExtra("sms_body"));
    }
}
