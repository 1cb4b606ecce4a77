/*
 * Runs a service whose only work is cleanup when the app's task is removed: it deletes the codec
 * temp folder and cancels the notification whose id BasePresenter holds. Binding is not supported.
 */
package com.brabelor.aescodec.utility;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import com.brabelor.automation.activities.base.presenter.BasePresenter;

public class StickyServiceCheckAppKill extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after its process is killed, keeping the removal
        // hook active.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        CodecFileUtils codecFileUtils = new CodecFileUtils();
        codecFileUtils.deleteTempFolder(this);
        Log.d("LifeCycleObserver", "onActivityDestroyed: ");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null)
            notificationManager.cancel(BasePresenter.iNotificationID);

    }

}
