package com.brabelor.automation.notifications;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * To Handle push notifications from google gcm services
 */
public class GCMIntentService extends GCMBaseIntentService
{

	/**
	 * The sender id passed here must match the one the server uses, or no messages arrive.
	 */
	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID");
	}

	public static final String TAG = "GCMIntentService";

	public static String FIRST_CLASS = "FIRST_CLASS";
	public static String APP_NAME = "APP_NAME";
	public static String APP_ICON_RES_ID = "APP_ICON_RES_ID";
	/**
	 * Extras are read by whatever receives the broadcast below under these exact keys.
	 */
	public static String NOTIFICATION_MESSAGE = "com.brabelor.musiclib.NOTIFICATION_MESSAGE";
	public static String NOTIFICATION_CUSTOM_LAYOUT_ID = "NOTIFICATION_CUSTOM_LAYOUT_ID";
	public static String NOTIFICATION_CUSTOM_TEXT_ID = "NOTIFICATION_CUSTOM_TEXT_ID";
	/**
	 * This key has the same value as NOTIFICATION_CUSTOM_TEXT_ID, so both extras land under one
	 * key.
	 */
	public static String NOTIFICATION_CUSTOM_IMAGE_ID = "NOTIFICATION_CUSTOM_TEXT_ID";
	public static String NOTIFICATION_IMAGE = "com.brabelor.musiclib.NOTIFICATION_IMAGE";

	/**
	 * Does not post a system notification; it broadcasts "<package>.NOTIFICATION_RECEIVED" to the
	 * app's own package, where the manifest's receiver handles it.
	 */
	public static void generateNotification(Context context, String message, String notificationImage)
	{
		Intent refresh = new Intent(context.getApplicationContext()
				.getPackageName() + ".NOTIFICATION_RECEIVED");
		refresh.setPackage(context.getApplicationContext().getPackageName());

		refresh.putExtra(NOTIFICATION_MESSAGE, message);
		refresh.putExtra(NOTIFICATION_IMAGE, notificationImage);

		context.sendBroadcast(refresh);

	}

	/**
	 * Method called on device registered with GCM
	 * 
	 * @param context
	 *            the application context
	 * @param registrationId
	 *            the registration id
	 */
	@Override
	public void onRegistered(Context context, String registrationId)
	{
		try
		{
			Log.i(TAG, "Device registered: regId = " + registrationId);
			CommonUtilities.displayMessage(context, "From GCM: device successfully registered!");
			Log.v(TAG, registrationId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Method called on device unregister
	 * */
	@Override
	public void onUnregistered(Context context, String registrationId)
	{
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context, "From GCM: device successfully unregistered!");
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	public void onMessage(Context context, Intent intent)
	{
		Log.i(TAG, "Received message");
		String message = null;
		String messageImage = null;
		// getExtras() returns null for an intent with no extras, which would throw here. Messages
		// without a "payload" key are dropped silently.
		if (intent.getExtras().containsKey("payload"))
		{
			message = intent.getExtras().getString("payload");
			if (intent.getExtras().getString("image") != null)
			{
				messageImage = intent.getExtras().getString("image");
			}

			CommonUtilities.displayMessage(context, message); // notifies user

			generateNotification(context, message, messageImage);
		}

	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	public void onDeletedMessages(Context context, int total)
	{
		Log.i(TAG, "Received deleted messages notification");
		String message = "From GCM: server deleted " + total + " pending messages!";
		CommonUtilities.displayMessage(context, message); // notifies user
		// No image goes with this message, so the receiver gets a null image extra.
		generateNotification(context, message, null); // Raise notification to user

	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId)
	{
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context, "From GCM: error (" + errorId + ").");

	}

	@Override
	public boolean onRecoverableError(Context context, String errorId)
	{
		Log.i(TAG, "Received recoverable error: " + errorId);
		Log.v(TAG, errorId);
		CommonUtilities.displayMessage(context,
					"From GCM: recoverable error (" + errorId + ").");
		return super.onRecoverableError(context, errorId);
	}

}
