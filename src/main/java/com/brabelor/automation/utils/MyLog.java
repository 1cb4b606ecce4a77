package com.brabelor.automation.utils;

import android.util.Log;

/**
 * Static shortcuts to android.util.Log used across the app.
 */
public class MyLog
{
	public static void d(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}

	public static void w(String tag, String msg)
	{
		Log.w(tag, msg);
	}
}
