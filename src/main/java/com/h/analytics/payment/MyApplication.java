package com.h.analytics.payment;

import android.app.Application;

import com.unicom.dcLoader.Utils;

/**
 * The application: sets up the Unicom billing SDK before any activity starts.
 */
public class MyApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		Utils.getInstance().init(this, new UnipayResultListener(this));
	}
}
