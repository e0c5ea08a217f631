package com.zalrovex.plane;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cloud.CloudServer;

import com.h.analytics.config.PluginConfig;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the cloud stand-in, then launches the game as Android does; the game's calls are then
 * made as its native code makes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	private static CloudServer cloud;
	protected ActivityController<MainActivity> game;

	@Before
	public void launch() throws Exception {
		if (cloud == null) {
			cloud = new CloudServer(0);
		}
		PluginConfig.CONF_CLOUD_URL = cloud.url();
		ShadowNativeGame.calls.clear();
		UMGameAgent.calls.clear();
		beforeLaunch();
		game = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
	}

	protected void beforeLaunch() {
	}

	protected Intent launchIntent() {
		return null;
	}

	protected static void cloudDown() {
		PluginConfig.CONF_CLOUD_URL = "http://127.0.0.1:1/";
	}

	/** Calls one of MainActivity's private static methods, as the native game does through JNI. */
	protected static void callPrivate(String name, Object... args) throws Exception {
		for (Method m : MainActivity.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(null, args);
			}
		}
	}

	/** Runs the UI thread until the condition holds. */
	protected static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end) {
				fail("no " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the UI thread until the game has received a native call that starts with the given text; takes it. */
	protected static String awaitNative(String start) throws InterruptedException {
		String[] found = new String[1];
		idleUntil("native " + start, () -> {
			synchronized (ShadowNativeGame.calls) {
				for (Iterator<String> it = ShadowNativeGame.calls.iterator(); found[0] == null && it.hasNext();) {
					String call = it.next();
					if (call.startsWith(start)) {
						it.remove();
						found[0] = call;
					}
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
