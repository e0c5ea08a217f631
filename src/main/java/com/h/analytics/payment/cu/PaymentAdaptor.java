package com.h.analytics.payment.cu;

import android.app.Activity;

import com.h.analytics.payment.IPaymentResult;
import com.unicom.dcLoader.Utils;

/**
 * Bills through China Unicom's SDK; PaymentResultListener hands each result to the callback.
 */
public class PaymentAdaptor
{
	final Activity context;
	public IPaymentResult callback;
	
	public PaymentAdaptor(Activity context)
	{
		this.context = context;
	}
	
	public void doBilling(int billing)
	{
		// The pay code is the billing number in three digits: billing 3 is "003".
		Utils.getInstance().pay(context, String.format("%03d", billing),
				new PaymentResultListener(this, billing));
	}
}
