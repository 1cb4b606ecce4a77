/*
 * Shows the app's dialogs for exiting, offering a content download and forcing an update, and
 * opens the store listing. Every method uses mContext, and the exit and update paths cast it to
 * Activity, so it must be an Activity context. showContentJsonDownloadDialog reports the user's
 * choice through callApi, which only the two-argument constructor sets.
 */
package com.brabelor.code.mvp.utilities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.R;
import com.brabelor.automation.activities.base.model.BaseModel;
import com.brabelor.automation.activities.base.presenter.BasePresenter;
import com.brabelor.code.activities.splash.interfaces.CallApi;
import com.brabelor.mvp.constants.AppConstants;

import java.util.List;

public class MVPUtils {

    public Context mContext;
    public CallApi callApi;

    public MVPUtils(Context mContext) {
        this.mContext = mContext;
    }

    public MVPUtils(Context mContext, CallApi callApi) {
        this.mContext = mContext;
        this.callApi = callApi;
    }

    /**
     * Confirming stops playback, removes the notification with id BasePresenter.iNotificationID,
     * finishes the activity and then kills the process; declining only closes the dialog.
     */
    public void showExitDialog() {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(themedContext);
        builder.setTitle("" + mContext.getResources().getString(R.string.app_name));
        builder.setMessage("Do you wish to exit the app?");
        builder.setPositiveButton("Yes. Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A failure to stop the player is logged and ignored so that exit still goes
                // ahead.
                try {
                    BaseModel.OnBaseActivityListener onBaseActivityListener = BaseModel.getInstance().getOnBaseActivityListener();
                    if (onBaseActivityListener != null) {
                        onBaseActivityListener.stopPlayerPlaying();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(BasePresenter.iNotificationID);
                }
                dialog.dismiss();
                ((Activity) mContext).finish();
                // Killing the process after finish() ends everything running in it, not only this
                // activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton("No. Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * firstOpen selects between asking and loading silently: with false, the content call goes out
     * at once with its first argument false; with true, a non-cancelable dialog makes the user
     * choose, passing true for Yes and false for No. The outer catch covers only building the
     * dialog and the direct call, since button handlers run later.
     */
    public void showContentJsonDownloadDialog(boolean firstOpen, final boolean isMultiLangApp) {
        try {
            if (firstOpen) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                // The configured title and message replace the defaults only when the title is
                // non-empty; the message is not checked on its own.
                if (AppConstants.UPDATE_TITLE != null && !AppConstants.UPDATE_TITLE.equalsIgnoreCase("")) {
                    builder.setTitle(AppConstants.UPDATE_TITLE);
                    builder.setMessage(AppConstants.UPDATE_MESSAGE);
                } else {
                    builder.setTitle("New Song List");
                    builder.setMessage("New Songs Available!! Would you like to view the New Songs?");
                }

                builder.setPositiveButton("Yes. View", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        try {
                            callApi.getContentJsonApiCall(true, isMultiLangApp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton("No. Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callApi.getContentJsonApiCall(false, isMultiLangApp);
                    }
                });
                builder.show();
            } else {
                callApi.getContentJsonApiCall(false, isMultiLangApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing here lets the user stay in the app: the dialog is non-cancelable, its only button
     * leads to the store and then finishes the activity, and back finishes it too.
     */
    public void showForceUpdatePopup(String msg) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.app_update_title));
        builder.setMessage(mContext.getResources().getString(R.string.app_update_message, msg));
        builder.setCancelable(false);
        builder.setPositiveButton(mContext.getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openAppRating(mContext);
                ((Activity) mContext).finish();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for every key consumes all key events, so no key closes the
                // dialog; back alone also finishes the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ((Activity) mContext).finish();
                }
                return true;
            }
        });
        builder.show();
    }

    /**
     * Opens this package's store listing, preferring the Play Store app when it answers the
     * market: URI and otherwise falling back to the web listing.
     */
    private void openAppRating(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        boolean isFound = false;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(goToMarket, 0);
        for (ResolveInfo rInfo : list) {
            if (rInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo aInfo = rInfo.activityInfo;
                ComponentName componentName = new ComponentName(aInfo.applicationInfo.packageName, aInfo.name);

                // NEW_TASK lets this start from a non-Activity context, and the explicit component
                // sends the intent straight to the Play Store app instead of any chooser among
                // other handlers.
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                goToMarket.setComponent(componentName);
                context.startActivity(goToMarket);
                isFound = true;
                break;
            }
        }

        // The web fallback is started without a handler check; if nothing can open it,
        // startActivity throws ActivityNotFoundException.
        if (!isFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }

    }
}
