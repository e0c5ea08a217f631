package com.h.analytics.payment;

/**
 * Result of one billing; the first argument is the billing code that was paid for.
 */
public interface IPaymentResult
{
	void onSuccess(int billing, Object... args);
	
	void onFailure(int billing, Object... args);
	
	void onCancel(int billing, Object... args);
	
	void onTimesOut(int billing, Object... args);
}
