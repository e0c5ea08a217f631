/*
 * Static helpers that use the application context stored by Facade.onCreate: a short toast and an
 * online check, both of which need that call to have happened first.
 */
package com.h.analytics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CommonUtil
{
	/**
	 * Set by Facade.onCreate.
	 */
	public static Context context;
	
	public static void Toast(String msg)
	{
		android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
	}
	
	public static boolean isDeviceOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Having no active network counts as offline.
		return info != null && info.isConnected();
	}
}
