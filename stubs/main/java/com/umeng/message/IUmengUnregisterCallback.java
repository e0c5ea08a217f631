/* Stand-in for UMeng push: told when the device is unregistered. */
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
