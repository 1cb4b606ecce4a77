/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver: the manifest receiver that takes
 * the push service's REGISTRATION and RECEIVE broadcasts. There is no GCM service here (the
 * stand-in GCMRegistrar or a test sends them), and it does what the library does with them:
 * hands each intent, action and extras, to the app's GCMBaseIntentService subclass.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	/**
	 * Class name of the service the intents go to.
	 */
	protected abstract String getGCMIntentServiceClassName(Context context);
}
