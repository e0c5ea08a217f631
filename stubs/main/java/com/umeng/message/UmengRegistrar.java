/* Stand-in for UMeng push: whether this device holds a registration. */
package com.umeng.message;

import android.content.Context;

public final class UmengRegistrar {
	public static boolean isRegistered(Context context) {
		return PushAgent.getInstance(context).isRegistered();
	}
}
