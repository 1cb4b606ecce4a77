/*
 * Delivers push messages as a broadcast, lets the receiver start GCMIntentService, runs that
 * service, and waits for the notification it posts. Notifications are found by their text, so each
 * push in a test carries distinct text. The tests check that each posted notification opens
 * SplashActivity, that a picture is attached only when its image loads, and that the channel has
 * maximum importance once a host screen is open. The last test leaves a file under files/temp and
 * a notification with id 888, and expects StickyServiceCheckAppKill.onTaskRemoved to remove both.
 */
package com.brabelor.code.mvp.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brabelor.AppHost;
import com.brabelor.aescodec.utility.StickyServiceCheckAppKill;
import com.brabelor.automation.notifications.GCMIntentService;
import com.brabelor.code.activities.splash.activity.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages become notifications that open the app; removing the task wipes the decrypted copies. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * The server is expected to serve this image, while the image link in the second test is
     * expected to fail.
     */
    static final String PICTURE = "http://127.0.0.1:18086/push/picture.png";

    Application app;
    NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Kept so that posted and the channel check read the same system service.
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a message as the push service does and returns the notification it posts. */
    Notification push(final String text, String image) {
        // The action and package match a push delivery, so the app's receiver for that action
        // picks it up. The text goes in the "payload" extra.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("payload", text);
        // Null sends no image extra at all. An empty string is sent as an empty extra, which the
        // first test expects to give no picture.
        if (image != null) {
            message.putExtra("image", image);
        }
        app.sendBroadcast(message);
        // The receiver runs on the main looper; only after that is the service it started recorded
        // on the shadow application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("the push reached no service", service);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, because Robolectric
        // only records started services and does not run them.
        Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
        // Polls in 100 ms steps of the main looper until a notification with this text appears.
        AppHost.waitFor("the notification", () -> {
            // Memory is collected while the picture loads, as it may be on a device.
            System.gc();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return posted(text) != null;
        });
        // Looked up once more, since the wait only yields a boolean.
        return posted(text);
    }

    /**
     * Returns the first notification whose EXTRA_TEXT equals the text, or null when none does.
     */
    Notification posted(String text) {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (text.equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                return notification;
            }
        }
        return null;
    }

    static void assertOpensTheApp(Notification notification) {
        // getSavedIntent gives the Intent the PendingIntent was created from.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    static boolean showsAPicture(Notification notification) {
        // The template extra holds the style's class name; BigPictureStyle means an image was
        // attached.
        return Notification.BigPictureStyle.class.getName().equals(notification.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void aTextPushPostsANotificationThatOpensTheAppAndStaysAlertingOnceTheHostIsOpen() {
        Notification text = push("New songs this week", null);
        assertOpensTheApp(text);
        // A push with an empty image must still post, and without a picture.
        assertFalse(showsAPicture(push("No picture", "")));

        AppHost.openCategory("All Songs");
        // Checked after a host screen is open; the channel of the first notification is expected
        // at IMPORTANCE_MAX.
        assertEquals(NotificationManager.IMPORTANCE_MAX, notifications.getNotificationChannel(text.getChannelId()).getImportance());
    }

    @Test
    public void aPushShowsItsPictureAndIsPostedWithoutOneWhenThePictureFails() {
        // This image fails to load, yet a notification is still expected, posted without the
        // big-picture style.
        Notification missing = push("Poster lost", "http://127.0.0.1:18086/push/missing.png");
        assertOpensTheApp(missing);
        assertFalse(showsAPicture(missing));

        Notification picture = push("See the poster", PICTURE);
        assertOpensTheApp(picture);
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void removingTheTaskDeletesTheDecryptedCopiesAndTheNowPlayingNotification() throws Exception {
        File temp = new File(app.getFilesDir(), "temp");
        temp.mkdirs();
        File copy = new File(temp, "temp.mp3");
        copy.createNewFile();
        // Posts a notification with id 888 on a "now_playing" channel, so the removal has
        // something to cancel.
        notifications.notify(888, new Notification.Builder(app, "now_playing").build());

        // onTaskRemoved is called directly on the created service with an empty Intent.
        Robolectric.buildService(StickyServiceCheckAppKill.class).create().get().onTaskRemoved(new Intent());

        assertFalse(copy.exists());
        // No notification at all may remain, not only the one with id 888.
        assertEquals(0, shadowOf(notifications).size());
    }
}
