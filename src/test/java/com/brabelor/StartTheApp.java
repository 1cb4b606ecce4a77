package com.brabelor;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.R;
import com.brabelor.code.activities.splash.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app and follows the screens it opens, printing what each shows. Only the host's part
 * is done here (permissions, the content server stand-in, the taps); the rest is the app.
 * Run it with: mvn -B test -Dtest=StartTheApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartTheApp {

    static void show(String screen, String texts) {
        System.out.println("== " + screen + "\n" + texts);
    }

    static void show(Activity activity) {
        show(activity.getClass().getSimpleName(), AppHost.texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void run() throws Exception {
        AppHost.start();
        try {
            final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Unlike AppHost.launch, this run expects the offer to appear and fails after ten
            // seconds of looper work without it.
            Dialog offer = AppHost.waitForDialog("Yes. View");
            show("New content dialog", AppHost.texts(offer.getWindow().getDecorView()));
            AppHost.press(offer, "Yes. View");
            Dialog policy = AppHost.waitForDialog("Accept");
            show("Privacy policy dialog", AppHost.texts(policy.getWindow().getDecorView()));
            policy.findViewById(R.id.dialog_btn_accept).performClick();
            // The first screen is started by later looper work, so next can pick up its intent
            // only after this wait.
            AppHost.waitFor("the first screen", () -> shadowOf(splash).peekNextStartedActivity() != null);

            Activity categories = AppHost.next(splash);
            show(categories);
            // The grid opened here is the search screen's list; the Moods row is found by its
            // index in DataContainer's categories.
            AppHost.clickItem((RecyclerView) categories.findViewById(R.id.rv_activity_category_search), AppHost.position("Moods"));
            Activity moods = AppHost.next(categories);
            show(moods);
            AppHost.clickItem((RecyclerView) moods.findViewById(R.id.rv_sub_categories), 0);
            show(AppHost.next(moods));
        } finally {
            AppHost.stop();
        }
    }
}
