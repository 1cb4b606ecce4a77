/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver: the manifest receiver that takes
 * the push service's REGISTRATION and RECEIVE broadcasts. There is no GCM service here (the
 * stand-in GCMRegistrar or a test sends them), and it does what the library does with them:
 * hands each intent, action and extras, to the app's GCMBaseIntentService subclass.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String className = getGCMIntentServiceClassName(context);
		Intent service = new Intent(intent.getAction());
		if (intent.getExtras() != null)
		{
			service.putExtras(intent.getExtras());
		}
		service.setComponent(new ComponentName(context.getPackageName(), className));
		context.startService(service);
	}

	/**
	 * Class name of the service the intents go to; by default "<package>.GCMIntentService".
	 */
	protected String getGCMIntentServiceClassName(Context context)
	{
		return context.getPackageName() + ".GCMIntentService";
	}
}
