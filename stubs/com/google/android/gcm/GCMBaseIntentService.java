/*
 * Stand-in for the GCM client library's GCMBaseIntentService: the IntentService that turns the
 * push service's intents into the app's callbacks. There is no GCM service here, so its intents
 * come from the stand-in GCMRegistrar or a test: RECEIVE goes to onMessage, REGISTRATION to
 * onRegistered. Nothing here unregisters, drops messages or fails to register, so the other
 * callbacks are never called.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService
{
	protected GCMBaseIntentService(String... senderIds)
	{
		super("GCMIntentService");
	}

	/**
	 * Called when the device got a registration id (which is also kept for
	 * GCMRegistrar.getRegistrationId).
	 */
	protected abstract void onRegistered(Context context, String registrationId);

	/**
	 * Called when the device is no longer registered.
	 */
	protected abstract void onUnregistered(Context context, String registrationId);

	/**
	 * Called for each message pushed to the app; its data are the intent's extras.
	 */
	protected abstract void onMessage(Context context, Intent intent);

	/**
	 * Called when the server dropped total pending messages.
	 */
	protected abstract void onDeletedMessages(Context context, int total);

	/**
	 * Called when registration failed with an error that cannot be retried.
	 */
	protected abstract void onError(Context context, String errorId);

	/**
	 * Called when registration failed because the service was not available. Return true to
	 * register again, false to give up. Returns true by default.
	 */
	protected boolean onRecoverableError(Context context, String errorId)
	{
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent)
	{
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action))
		{
			onRegistered(context, intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID));
		}
		else if (GCMRegistrar.ACTION_RECEIVE.equals(action))
		{
			onMessage(context, intent);
		}
	}
}
