package com.brabelor.automation.notifications;

import android.content.Context;

import com.brabelor.automation.utils.MyLog;

/**
 * Tells the app about GCM events. Nothing in the app shows them, so the message is only logged.
 */
public class CommonUtilities
{
	public static final String TAG = "CommonUtilities";

	public static void displayMessage(Context context, String message)
	{
		MyLog.d(TAG, message);
	}
}
