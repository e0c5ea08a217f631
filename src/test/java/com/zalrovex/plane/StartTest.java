package com.zalrovex.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;

import org.junit.Test;

/** Starts the game the README's way: its native lines show what the game received. */
public class StartTest extends GameTest {
	@Test
	public void startsThroughResumeAndStopsThroughDestroy() throws Exception {
		assertEquals("nativeInitMusic(true)", awaitNative("nativeInitMusic"));
		assertTrue(UMGameAgent.calls.containsAll(java.util.Arrays.asList("init()", "onResume()")));
		assertTrue(PushAgent.getInstance(game.get()).isRegistered());
		game.pause().stop().destroy();
		assertTrue(UMGameAgent.calls.contains("onPause()"));
	}
}
