/*
 * Bills through China Telecom's SDK and turns its pay result into the IPaymentResult callback that
 * Facade sets before each billing. The same SDK's exit flow handles quitting. onDestroy clears the
 * callback so that later results are dropped.
 */
package com.h.analytics.payment.telcom;

import android.app.Activity;

import cn.play.dserv.DServ;

import com.h.analytics.payment.IPaymentResult;

/**
 * Bills through China Telecom's SDK, whose exit dialog also ends the game.
 */
public class PaymentAdaptor
{
	final Activity context;
	public IPaymentResult callback;
	
	public PaymentAdaptor(Activity context)
	{
		this.context = context;
	}
	
	public void doBilling(final int billing, int price)
	{
		// The pay code is "TOOL" plus the billing number, so billing 3 gives TOOL3.
		DServ.pay(context, "TOOL" + billing, price, new DServ.PayCallBack()
		{
			@Override
			public void payResult(String payCode, int result)
			{
				// A null callback, as after onDestroy, drops the result.
				if(callback == null)
				{
					return;
				}
				switch(result)
				{
				case DServ.PAY_SUCCESS:
					callback.onSuccess(billing, payCode);
					break;
				case DServ.PAY_FAILED:
					callback.onFailure(billing, payCode);
					break;
				// Any code other than success or failure is reported as a cancel; this adaptor
				// never calls onTimesOut.
				default:
					callback.onCancel(billing, payCode);
					break;
				}
			}
		});
	}
	
	public void onQuit()
	{
		DServ.exit(context, new ExitCallbackHandler(this));
	}
	
	public void onDestroy()
	{
		callback = null;
	}
}
