/*
 * Turns pay results from the unicom loader into analytics events and into calls on the adaptor's
 * callback for one billing id.
 */
package com.h.analytics.payment.cu;

import com.h.analytics.Facade;
import com.unicom.dcLoader.Utils;

class PaymentResultListener implements Utils.UnipayPayResultListener
{
	final PaymentAdaptor adaptor;
	final int billing;
	
	PaymentResultListener(PaymentAdaptor adaptor, int billing)
	{
		this.adaptor = adaptor;
		this.billing = billing;
	}
	
	@Override
	public void PayResult(String orderId, int resultCode, int flag, String msg)
	{
		// Codes 1 and 21 count as success, code 2 as failure, and codes 3 and 26 to 31 as cancel.
		// Each outcome is tracked as an IAP event with value 0 and then forwarded with the billing
		// id when the callback is set. Any other code is ignored.
		switch(resultCode)
		{
		case 1:
		case 21:
			Facade.Instance().trackEvent("IAP", "CHINAUNICOM_SUCCESS", 0L);
			if(adaptor.callback != null)
			{
				adaptor.callback.onSuccess(billing, orderId, msg);
			}
			break;
		case 2:
			Facade.Instance().trackEvent("IAP", "CHINAUNICOM_FAILED", 0L);
			if(adaptor.callback != null)
			{
				adaptor.callback.onFailure(billing, msg);
			}
			break;
		case 3:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
			Facade.Instance().trackEvent("IAP", "CHINAUNICOM_CANCEL", 0L);
			if(adaptor.callback != null)
			{
				adaptor.callback.onCancel(billing, msg);
			}
			break;
		default:
			break;
		}
	}
}
