/*
 * Stand-in for the GCM client library's GCMRegistrar: registers the device for push messages and
 * remembers the registration id. There is no GCM service here, so register() makes the id itself
 * (random, UUID based), keeps it in the app's SharedPreferences, and delivers it the way the
 * service would: a REGISTRATION broadcast to the app's own package, which the app's
 * GCMBroadcastReceiver passes on to its GCMBaseIntentService (onRegistered).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar
{
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar()
	{
	}

	/**
	 * Would throw on devices too old for GCM (before Android 2.2); the app needs Android 4.1, so
	 * there is nothing to check.
	 */
	public static void checkDevice(Context context)
	{
	}

	/**
	 * Throws IllegalStateException unless the app's manifest declares a receiver for the
	 * REGISTRATION action in its own package, without which registration ids never arrive.
	 */
	public static void checkManifest(Context context)
	{
		String packageName = context.getPackageName();
		Intent registration = new Intent(ACTION_REGISTRATION);
		registration.setPackage(packageName);
		if (context.getPackageManager().queryBroadcastReceivers(registration, 0).isEmpty())
		{
			throw new IllegalStateException("No receiver for action " + ACTION_REGISTRATION
					+ " is declared in the manifest of " + packageName);
		}
	}

	/**
	 * The registration id kept for this app, or "" when it has not registered.
	 */
	public static String getRegistrationId(Context context)
	{
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Registers for messages from the given senders: makes a new registration id, keeps it, and
	 * broadcasts it to the app's own REGISTRATION receiver.
	 */
	public static void register(Context context, String... senderIds)
	{
		String registrationId = "APA91" + UUID.randomUUID().toString().replace("-", "");
		preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();

		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
		context.sendBroadcast(intent);
	}

	/**
	 * Releases what the library holds for the given context. Nothing is held here (no retry
	 * receivers are registered), so there is nothing to release.
	 */
	public static void onDestroy(Context context)
	{
	}

	private static SharedPreferences preferences(Context context)
	{
		return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
