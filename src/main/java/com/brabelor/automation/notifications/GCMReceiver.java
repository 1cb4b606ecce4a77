/*
 * Routes GCM broadcasts to GCMIntentService by returning its class name, which the library uses to
 * start that service.
 */
package com.brabelor.automation.notifications;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver
{
	public static final String TAG = "GCMBroadcastReceiver";

	@Override
	public String getGCMIntentServiceClassName(Context context)
	{
		return GCMIntentService.class.getName();
	}
}
