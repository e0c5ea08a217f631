/*
 * Runs the cloud calls end to end against the cloud at CONF_CLOUD_URL through MainActivity's entry
 * points. It covers scores and ranking, names, gift codes, mail, notice and server time, and the
 * replies when the cloud is down. otherDevice writes as a second device, so the per-device rules
 * become visible. awaitNative returns the game's native call that starts with the given text.
 */
package com.zalrovex.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.h.analytics.config.PluginConfig;

import java.net.URL;

import org.junit.Test;

public class CloudTest extends GameTest {
	/** A call to the cloud from another device. */
	private static void otherDevice(String call) throws Exception {
		// The call must already contain a query, because &device=other is appended; opening the
		// stream sends the request, and the body is ignored.
		new URL(PluginConfig.CONF_CLOUD_URL + call + "&device=other").openStream().close();
	}

	@Test
	public void scoresSignInFirstAndRankBestFirst() throws Exception {
		// An empty uuid makes the game sign in first; the new id reaches the game through
		// localSetUUID before the score result does.
		MainActivity.submitScore("", "ace", 120, 0);
		String uuid = awaitNative("localSetUUID(").replaceAll("localSetUUID\\((.*)\\)", "$1");
		assertEquals("onSubmitScoreCallback(true)", awaitNative("onSubmitScoreCallback"));
		// The lower second score keeps 120 as ace's entry in the ranking.
		MainActivity.submitScore(uuid, "ace", 90, 0);
		assertEquals("onSubmitScoreCallback(true)", awaitNative("onSubmitScoreCallback"));
		otherDevice("score?board=score&score=200&name=bob");
		MainActivity.getRankingList(uuid, 0, 7);
		// The ranking is best first and holds one entry per name, with the other device's 200 on
		// top.
		assertEquals("onGetRankCallback(true, [{\"name\":\"bob\",\"score\":200},{\"name\":\"ace\",\"score\":120}], 0, 7)",
				awaitNative("onGetRankCallback"));
		// Signing in again hands the game the same uuid.
		MainActivity.getRankingList("", 1, 3);
		assertEquals("localSetUUID(" + uuid + ")", awaitNative("localSetUUID("));
		assertEquals("onGetRankCallback(true, [], 1, 3)", awaitNative("onGetRankCallback"));
		MainActivity.getRankingList(uuid, 3, 4);
		// Range 3 to 4 fails with an empty payload rather than an empty list.
		assertEquals("onGetRankCallback(false, , 3, 4)", awaitNative("onGetRankCallback"));
	}

	@Test
	public void nameIsOneThenMinusOneWhenAnotherDeviceHoldsIt() throws Exception {
		callPrivate("verifyNameCore", "  ace  ");
		assertEquals("onSubmitNameCallback(1)", awaitNative("onSubmitNameCallback"));
		// When another device holds a name the result is -1, while the padded name earlier still
		// gave 1; with the cloud down the same call gives 0.
		otherDevice("name?name=bob");
		callPrivate("verifyNameCore", "bob");
		assertEquals("onSubmitNameCallback(-1)", awaitNative("onSubmitNameCallback"));
	}

	@Test
	public void giftCodeCountsOncePerDevice() throws Exception {
		MainActivity.verifyCode("", "PLANE2026");
		awaitNative("localSetUUID(");
		assertEquals("onVerifyCodeCallback(true)", awaitNative("onVerifyCodeCallback"));
		// This install cannot use the same code a second time, and an unknown code fails too.
		MainActivity.verifyCode("u", "PLANE2026");
		assertEquals("onVerifyCodeCallback(false)", awaitNative("onVerifyCodeCallback"));
		MainActivity.verifyCode("u", "NOPE");
		assertEquals("onVerifyCodeCallback(false)", awaitNative("onVerifyCodeCallback"));
	}

	@Test
	public void claimedMailLeavesTheMailbox() throws Exception {
		MainActivity.getHLMail();
		String mail = awaitNative("onGetSalesMailCallBcak(true, ");
		assertTrue(mail.contains("\"id\":1") && mail.contains("\"id\":2"));
		// Claiming mail 1 removes it from later listings, while mail 2 stays.
		MainActivity.verifyMail(1);
		MainActivity.getHLMail();
		mail = awaitNative("onGetSalesMailCallBcak(true, ");
		assertFalse(mail.contains("\"id\":1"));
		assertTrue(mail.contains("\"id\":2"));
	}

	@Test
	public void noticeAndServerTime() throws Exception {
		MainActivity.checkNewNotice();
		assertEquals("onCheckNotiveCallback(true, 新版本上线：天梯模式开放！)", awaitNative("onCheckNotiveCallback"));
		MainActivity.requestHLMSecTime(4);
		// Splitting "requestHLMSecTimeCallBack(true, 4, 123)" on ", " or ")" leaves the seconds at
		// index 2, and they must be within 5 s of the test clock.
		String[] time = awaitNative("requestHLMSecTimeCallBack(true, 4, ").split(", |\\)");
		assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(time[2]), 5);
	}

	@Test
	public void cloudDownEndsInFalseCallbacks() throws Exception {
		// With the cloud down every call still calls back, with false, 0 or an empty payload.
		cloudDown();
		MainActivity.submitScore("", "ace", 1, 0);
		assertEquals("onSubmitScoreCallback(false)", awaitNative("onSubmitScoreCallback"));
		MainActivity.submitScore("u", "ace", 1, 0);
		assertEquals("onSubmitScoreCallback(false)", awaitNative("onSubmitScoreCallback"));
		MainActivity.getRankingList("", 2, 5);
		assertEquals("onGetRankCallback(false, , 2, 5)", awaitNative("onGetRankCallback"));
		callPrivate("verifyNameCore", "ace");
		assertEquals("onSubmitNameCallback(0)", awaitNative("onSubmitNameCallback"));
		MainActivity.verifyCode("", "PLANE2026");
		assertEquals("onVerifyCodeCallback(false)", awaitNative("onVerifyCodeCallback"));
		MainActivity.checkNewNotice();
		assertEquals("onCheckNotiveCallback(false, )", awaitNative("onCheckNotiveCallback"));
		MainActivity.requestHLMSecTime(2);
		assertEquals("requestHLMSecTimeCallBack(false, 2, 0)", awaitNative("requestHLMSecTimeCallBack"));
		MainActivity.getHLMail();
		assertTrue(awaitNative("onGetSalesMailCallBcak").startsWith("onGetSalesMailCallBcak(false, "));
	}
}
