/* Stand-in for UMeng push: told when the device is registered. */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
