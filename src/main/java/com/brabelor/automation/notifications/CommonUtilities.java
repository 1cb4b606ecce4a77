package com.brabelor.automation.notifications;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brabelor.automation.utils.MyLog;

/**
 * Tells the app about GCM events: logs the message and sends it in an app-local broadcast
 * "<package>.DISPLAY_MESSAGE" with the extra "message".
 */
public class CommonUtilities
{
	public static final String TAG = "CommonUtilities";

	public static void displayMessage(Context context, String message)
	{
		MyLog.d(TAG, message);
		Intent intent = new Intent(context.getApplicationContext().getPackageName() + ".DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
