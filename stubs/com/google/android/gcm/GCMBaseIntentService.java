/*
 * Stand-in for the GCM client library's GCMBaseIntentService: the IntentService that turns the
 * push service's intents into the app's callbacks. There is no GCM service here, so its intents
 * come from the stand-in GCMRegistrar or a test, but they are handled as the library does:
 * RECEIVE goes to onMessage (or onDeletedMessages), REGISTRATION to onRegistered, onUnregistered
 * or onError.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class GCMBaseIntentService extends IntentService
{
	private static final String EXTRA_MESSAGE_TYPE = "message_type";
	private static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	private static final String EXTRA_TOTAL_DELETED = "total_deleted";
	private static final String EXTRA_UNREGISTERED = "unregistered";
	private static final String EXTRA_ERROR = "error";
	private static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds)
	{
		super("GCMIntentService");
		this.senderIds = senderIds;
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
	 * Called when the server dropped total pending messages. Does nothing by default.
	 */
	protected void onDeletedMessages(Context context, int total)
	{
	}

	/**
	 * Called when registration failed with an error that cannot be retried.
	 */
	protected abstract void onError(Context context, String errorId);

	/**
	 * Called when registration failed because the service was not available. Return true to
	 * register again, false to give up (onError follows). Returns true by default.
	 */
	protected boolean onRecoverableError(Context context, String errorId)
	{
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent)
	{
		if (intent == null)
		{
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action))
		{
			handleRegistration(context, intent);
		}
		else if (GCMRegistrar.ACTION_RECEIVE.equals(action))
		{
			if (VALUE_DELETED_MESSAGES.equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE)))
			{
				onDeletedMessages(context, totalDeleted(intent.getExtras()));
			}
			else
			{
				onMessage(context, intent);
			}
		}
	}

	private void handleRegistration(Context context, Intent intent)
	{
		String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
		String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
		String error = intent.getStringExtra(EXTRA_ERROR);
		if (registrationId != null)
		{
			GCMRegistrar.setRegistrationId(context, registrationId);
			onRegistered(context, registrationId);
		}
		else if (unregistered != null)
		{
			GCMRegistrar.setRegistrationId(context, null);
			onUnregistered(context, unregistered);
		}
		else if (error != null)
		{
			if (ERROR_SERVICE_NOT_AVAILABLE.equals(error) && onRecoverableError(context, error))
			{
				GCMRegistrar.register(context, senderIds);
			}
			else
			{
				onError(context, error);
			}
		}
	}

	/**
	 * The push service sends the count as a string; an int extra is taken too.
	 */
	private static int totalDeleted(Bundle extras)
	{
		Object total = extras == null ? null : extras.get(EXTRA_TOTAL_DELETED);
		if (total instanceof Number)
		{
			return ((Number) total).intValue();
		}
		if (total instanceof String)
		{
			try
			{
				return Integer.parseInt((String) total);
			}
			catch (NumberFormatException e)
			{
				return 0;
			}
		}
		return 0;
	}
}
