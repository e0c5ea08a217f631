/*
 * Logs plug-in messages at info level under the "[Plugin]" tag.
 */
package com.h.analytics.util;

import android.util.Log;

public final class PluginUtils
{
	public static void println(String msg)
	{
		Log.i("[Plugin]", msg);
	}
}
