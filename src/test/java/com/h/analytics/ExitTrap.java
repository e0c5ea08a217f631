package com.h.analytics;

import java.security.Permission;

/**
 * Turns System.exit into a SecurityException, so that a test sees the process end. It lies
 * outside Robolectric's instrumented packages, so its checks run no instrumented code.
 */
public class ExitTrap extends SecurityManager {
	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkExit(int status) {
		throw new SecurityException("exit " + status);
	}
}
