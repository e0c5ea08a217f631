/*
 * Receives pay results from the unicom loader callback and keeps the application it was built
 * with.
 */
package com.h.analytics.payment;

import com.unicom.dcLoader.Utils;

class UnipayResultListener implements Utils.UnipayPayResultListener
{
	final MyApplication application;
	
	UnipayResultListener(MyApplication app)
	{
		this.application = app;
	}
	
	@Override
	public void PayResult(String phoneNumString, int resultCode, int flag, String msg)
	{
	}
}
