/*
 * Checks how PaymentResultListener turns Unicom result codes into calls on the adaptor's callback,
 * carrying the billing number it was built with.
 */
package com.h.analytics.payment.cu;

import static org.junit.Assert.assertEquals;

import com.h.analytics.payment.IPaymentResult;

import org.junit.Test;

public class PaymentResultListenerTest {
	@Test
	public void codesMapToSuccessFailureCancelOrNothing() {
		final StringBuilder got = new StringBuilder();
		PaymentAdaptor adaptor = new PaymentAdaptor(null);
		adaptor.callback = new IPaymentResult() {
			public void onSuccess(int billing, Object... args) { got.append("S" + billing); }
			public void onFailure(int billing, Object... args) { got.append("F" + billing); }
			public void onCancel(int billing, Object... args) { got.append("C" + billing); }
			public void onTimesOut(int billing, Object... args) { got.append("T" + billing); }
		};
		// Ten codes give six calls: 1 and 21 succeed, 2 fails, 3, 26 and 31 cancel, and 0, 4, 25
		// and 32 call nothing; onTimesOut is never reached.
		for (int code : new int[] { 1, 21, 2, 3, 26, 31, 0, 4, 25, 32 }) {
			new PaymentResultListener(adaptor, 5).PayResult("order", code, 0, "msg");
		}
		assertEquals("S5S5F5C5C5C5", got.toString());
	}
}
