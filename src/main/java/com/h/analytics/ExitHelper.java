/*
 * Tells UMeng the process is ending, then exits with status 0.
 */
package com.h.analytics;

import android.content.Context;

import com.h.analytics.umeng.UMengHelper;

class ExitHelper
{
	static void exitProcess(Context context)
	{
		UMengHelper.onKillProcess(context);
		System.exit(0);
	}
}
