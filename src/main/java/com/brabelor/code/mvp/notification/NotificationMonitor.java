/*
 * Turns a broadcast holding a message and an optional image URL into a system notification that
 * opens SplashActivity. onReceive passes both extras to generateNotification, which either starts
 * a Picasso image load or calls sendNotification directly; the load's callbacks then call
 * sendNotification with the bitmap, or with no image if the load fails. sendNotification sets up
 * the channel on Android O and later, builds the notification and posts it about a second later.
 */
package com.brabelor.code.mvp.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.brabelor.automation.notifications.GCMIntentService;
import com.brabelor.code.activities.splash.activity.SplashActivity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class NotificationMonitor extends BroadcastReceiver {

    /**
     * Assigned only when an image is passed in and never cleared, so a later notification from the
     * same instance without an image reuses the last picture style; until the first image it is
     * null.
     */
    public NotificationCompat.BigPictureStyle styleBig =null;

    // Picasso holds a target only weakly, so each is kept here from its request until its load ends.
    private static final Set<Target> pendingTargets = new HashSet<>();

    /**
     * Returns at once; the notification is sent later from whichever Target callback ends the
     * load.
     */
    private void generateBitmapFromUrl(final Context context, final String message, final String imageUrl) {
        Picasso.with(context)
                .load(imageUrl)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Both end callbacks drop the target, so the set holds only loads still in
                        // flight.
                        pendingTargets.remove(this);
                        sendNotification(context, message, imageUrl, bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        pendingTargets.remove(this);
                        sendNotification(context, message, null, null);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        pendingTargets.add(this);
                    }
                });
    }


    private void sendNotification(Context context, String message, String mImage, Bitmap bitmap) {
        NotificationCompat.Builder notificationBuilder;

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification shares this channel; re-creating an existing channel only updates its
        // name and description, so the importance, lights and vibration below apply only when it
        // is first created.
        final String CHANNEL_ID = "my_channel_id_02";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_MAX);
            // Configure the notification channel.
            mChannel.setDescription("Channel description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            mChannel.setName("Channel 1");
            notificationManager.createNotificationChannel(mChannel);
        }


        notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);


        if (mImage != null) {
            styleBig = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
        }

        // The cast keeps the low 32 bits of the millisecond clock, so the value may be negative;
        // it changes every millisecond, giving each notification its own slot and its
        // PendingIntent its own request code, while two built in the same millisecond replace each
        // other.
        int notificationid = (int) new Date().getTime();
        Intent intent = new Intent(context, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are cleared and that
        // instance receives the intent in onNewIntent instead of a new one starting.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, notificationid /* Request code */, intent,
                0);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);


        notificationBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notific)
                .setLargeIcon(icon)
                .setStyle(styleBig)
                .setColor(Color.RED)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setContentTitle(context.getResources().getString(R.string.app_name));


        // The Handler binds to the calling thread's Looper; onReceive normally runs on the main
        // thread and Picasso delivers its callbacks there, so notify runs on that thread after
        // 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.notify(notificationid, notificationBuilder.build());
            }
        }, 1000);


    }

    public void generateNotification(Context context, String message, String imageUrl) {
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
            generateBitmapFromUrl(context, message, imageUrl);
        } else {
            sendNotification(context, message, null, null);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras getExtras() returns null; the resulting exception is caught here, so no
        // notification is shown.
        try {
            String mMessage = intent.getExtras().getString(GCMIntentService.NOTIFICATION_MESSAGE);
            String mImage = null;
            if (intent.getExtras().getString(GCMIntentService.NOTIFICATION_IMAGE) != null) {
                mImage = intent.getExtras().getString(GCMIntentService.NOTIFICATION_IMAGE);
            }
            generateNotification(context, mMessage, mImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
