package com.brabelor.mvp.utilities.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.brabelor.mvp.interfaces.IBaseInterfaces;
import com.brabelor.mvp.utilities.preference.BasePreferences;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Common screen helpers: connection check, snackbar, progress dialog, time text, file names from
 * URLs, free space check before a download, the streaming quality choice and app restart.
 */
public class BaseUtilities {

    /**
     * Preference key of the streaming quality, also read by AdConstants to pick the song links.
     */
    private static final String STREAMING_QUALITY = "com.brabelor.musiclib.STREAMING_QUALITY";
    /**
     * Quality options, lowest first; the first one picks the low links, any other the mid links.
     */
    private static final String[] QUALITY_OPTIONS = {"2G/EDGE", "3G/4G/WiFi"};
    /**
     * Download sub-folder of each quality option.
     */
    private static final String[] QUALITY_FOLDERS = {"Low", "Mid"};

    public Context context;
    public IBaseInterfaces iBaseInterfaces;
    public ProgressDialog progressDialog;

    public BaseUtilities(Context context) {
        this.context = context;
    }

    public BaseUtilities(Context context, IBaseInterfaces iBaseInterfaces) {
        this(context);
        this.iBaseInterfaces = iBaseInterfaces;
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shown on the content view of the activity; nothing is shown for any other context.
     */
    public void showSnackBar(String message) {
        if (context instanceof Activity) {
            View view = ((Activity) context).findViewById(android.R.id.content);
            if (view != null) {
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
        }
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * For example 125000 ms gives "02:05".
     */
    public String getTimeInMMSS(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Index of the saved quality in the options; 0, the lowest, when none is saved.
     */
    public int getStreamingQualitySavedIndex() {
        String strQuality = new BasePreferences(context).getSavedString(STREAMING_QUALITY, QUALITY_OPTIONS[0]);
        for (int i = 0; i < QUALITY_OPTIONS.length; i++) {
            if (QUALITY_OPTIONS[i].equalsIgnoreCase(strQuality)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The choice is saved, then passed to the screen through audioQualitySelected.
     */
    public void showStreamingQualityOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
        builder.setTitle("Select Streaming Quality");
        builder.setSingleChoiceItems(QUALITY_OPTIONS, getStreamingQualitySavedIndex(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new BasePreferences(context).saveString(STREAMING_QUALITY, QUALITY_OPTIONS[which]);
                dialog.dismiss();
                if (iBaseInterfaces != null) {
                    iBaseInterfaces.audioQualitySelected(QUALITY_OPTIONS[which]);
                }
            }
        });
        builder.show();
    }

    public String getQualityFolder() {
        return QUALITY_FOLDERS[getStreamingQualitySavedIndex()];
    }

    /**
     * The last part of the URL without its extension, e.g. "song" for ".../song.mp3".
     */
    public String getFileNameFromUrl(String strUrl) {
        String strFileName = getExactFileNameFromURL(strUrl);
        if (strFileName.lastIndexOf(".") > 0) {
            strFileName = strFileName.substring(0, strFileName.lastIndexOf("."));
        }
        return strFileName;
    }

    /**
     * The last part of the URL as it is, e.g. "wall.jpg" for ".../wall.jpg".
     */
    public String getExactFileNameFromURL(String strUrl) {
        return strUrl.substring(strUrl.lastIndexOf("/") + 1);
    }

    /**
     * Asks the server for the file's length on a background thread and answers on the main thread
     * whether the external storage has room for it. If the length cannot be had, the answer is
     * whether there is any free space at all.
     */
    public void getFreeFileSizeMBFromURL(final String strUrl, final OnFreeSpaceCallback onFreeSpaceCallback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                long lFileSize = -1;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(strUrl).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    lFileSize = connection.getContentLength();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                long lFreeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
                final boolean isAvailable = lFileSize > 0 ? lFreeSpace > lFileSize : lFreeSpace > 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFreeSpaceCallback.isFreeSpaceAvailable(isAvailable);
                    }
                });
            }
        }).start();
    }

    /**
     * A short grow and shrink of the view.
     */
    public void playRingtoneAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Starts the app again from its launcher screen in a new task and ends the current one.
     */
    public void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finishAffinity();
    }

    public interface OnFreeSpaceCallback {
        void isFreeSpaceAvailable(boolean isAvailable);
    }
}
