/*
 * Stand-in for China Unicom's billing SDK: it bills nothing, and every payment answers result
 * code 2, failed.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String orderId, int resultCode, int flag, String msg);
	}

	public static Utils getInstance() {
		return new Utils();
	}

	/** Nothing to set up: the stand-in never answers the application's listener. */
	public void init(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(null, 2, 0, "unpaid: " + payCode);
	}
}
