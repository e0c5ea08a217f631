/*
 * Launches the game activity through the shared GameTest harness and checks the analytics and push
 * side of the plug-in. It covers level, bonus and pay calls reaching the game analytics agent, and
 * the four track tasks reaching the tracker. It also covers push launch and click data reaching
 * the game, and tag, alias, channel and switch calls reaching the push agent. The SDK classes here
 * record calls in lists such as UMGameAgent.calls and tracker.hits, which the tests read.
 * idleUntil and awaitNative wait for work done on Facade's worker or on the main looper.
 */
package com.h.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.analytics.tracking.android.Tracker;
import com.h.analytics.umeng.UMengHelper;
import com.h.analytics.umeng.UMengNotif;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.zalrovex.plane.GameTest;
import com.zalrovex.plane.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

public class AnalyticsPushTest extends GameTest {
	@Rule
	public TestName name = new TestName();

	@Override
	protected Intent launchIntent() {
		// Only tests whose name starts with launchedFromPush get a launch intent carrying
		// "sales"="gift"; all the other tests return null here.
		return name.getMethodName().startsWith("launchedFromPush") ? new Intent().putExtra("sales", "gift") : null;
	}

	@Test
	public void levelsBonusAndPayOffsetsReachTheAgent() throws Exception {
		MainActivity.startLevel(3);
		MainActivity.finishLevel(3);
		MainActivity.failLevel(3);
		// The bonus amount reaches the agent as a double, which is why 50 is expected as 50.0.
		MainActivity.bonusDiamond(50, 2);
		UMengHelper.pay(5, "life", 1, 0);
		UMengHelper.pay(3, 2.0);
		assertTrue(UMGameAgent.calls.containsAll(Arrays.asList("startLevel(level3)", "finishLevel(level3)",
				"failLevel(level3)", "bonus(50.0, 2)", "pay(0.0, life, 1, 0.0, 25)", "pay(0.0, 2.0, 23)")));
	}

	@Test
	public void trackTasksReachTheTrackerUnlessThereIsNone() throws Exception {
		Facade facade = Facade.Instance();
		final Tracker tracker = facade.tracker;
		// Cleared first so that only this test's four hits are counted.
		tracker.hits.clear();
		facade.trackEvent("start", "menu", 1L);
		facade.trackView("menu");
		// A custom event accepts a null label and value; only the category and action are checked.
		facade.trackCustomEvent("shop", "open", null, null);
		facade.trackException("boom", true);
		// The tasks run on Facade's worker thread, so the test waits for all four hits before
		// asserting.
		idleUntil("four hits", () -> tracker.hits.size() == 4);
		// The event category is the fixed 10001, not an argument of trackEvent.
		assertEquals("10001 start menu 1", tracker.hits.get(0).get("&ec") + " " + tracker.hits.get(0).get("&ea")
				+ " " + tracker.hits.get(0).get("&el") + " " + tracker.hits.get(0).get("&ev"));
		assertEquals("appview menu", tracker.hits.get(1).get("&t") + " " + tracker.hits.get(1).get("&cd"));
		assertEquals("shop open", tracker.hits.get(2).get("&ec") + " " + tracker.hits.get(2).get("&ea"));
		assertEquals("boom true", tracker.hits.get(3).get("&exd") + " " + tracker.hits.get(3).get("&exf"));
		// With the tracker cleared, each task run directly on the test thread must drop its hit,
		// so the count stays at four.
		facade.tracker = null;
		new TrackEventTask(facade, "a", "b", 1L).run();
		new TrackViewTask(facade, "v").run();
		new TrackCustomEventTask(facade, "c", "a", "b", 1L).run();
		new TrackExceptionTask(facade, "e", false).run();
		assertEquals(4, tracker.hits.size());
	}

	@Test
	public void launchedFromPushSetsThePushAdFlag() throws Exception {
		// The launch intent from launchIntent must mark the game as opened from a push.
		assertEquals("nativeSetIsPushAd(true)", awaitNative("nativeSetIsPushAd"));
	}

	@Test
	public void pushClickReachesSalesAndOnlyTheNextPayment() throws Exception {
		PushAgent agent = PushAgent.getInstance(game.get());
		UMessage msg = new UMessage(new JSONObject().put("sales", "gift"));
		// Simulates a notification click with custom data {"sales":"gift"} through the push
		// agent's click handler.
		agent.getNotificationClickHandler().dealWithCustomAction(game.get(), msg);
		assertEquals("onGetSalesByUserDefine({\"sales\":\"gift\"})", awaitNative("onGetSalesByUserDefine"));
		// The click must also be recorded with UTrack.
		assertTrue(UTrack.getInstance(game.get()).clicks.contains(msg.toString()));
		MainActivity.sendSms(0, 6, false);
		awaitNative("onGetSalesPaymentResult(0, false, ");
		assertEquals("nativePayCallback(false, 0)", awaitNative("nativePayCallback"));
		// A second purchase must report its payment but no further sales result, so the sales link
		// applies only to the next payment.
		MainActivity.sendSms(0, 6, false);
		awaitNative("nativePayCallback");
		assertFalse(com.zalrovex.plane.ShadowNativeGame.calls.toString().contains("onGetSalesPaymentResult"));
	}

	@Test
	public void tagsAliasesChannelAndSwitchReachThePushAgent() throws Exception {
		final PushAgent agent = PushAgent.getInstance(game.get());
		final List<List<String>> lists = new ArrayList<>();
		// Adding a and b and then deleting a leaves [b], and resetTags leaves nothing, which gives
		// [[b], []].
		UMengNotif.addTags("a,b");
		UMengNotif.deleteTags("a");
		UMengNotif.listTags(tags -> lists.add(tags));
		idleUntil("tags", () -> lists.size() == 1);
		UMengNotif.resetTags();
		UMengNotif.listTags(tags -> lists.add(tags));
		idleUntil("tags", () -> lists.size() == 2);
		assertEquals("[[b], []]", lists.toString());
		// The empty alias leaves nothing behind; ace appears with its type prefix and disappears
		// again when removed.
		UMengNotif.addAlias("");
		UMengNotif.addAlias("ace");
		idleUntil("alias", () -> agent.aliases.contains("SINA_WEIBO:ace"));
		UMengNotif.removeAlias("ace");
		idleUntil("no alias", () -> agent.aliases.isEmpty());
		UMengNotif.setMessageChannel("store");
		assertEquals("store", agent.getMessageChannel());
		// switchPush toggles: the first call disables and unregisters, and the second restores
		// both.
		UMengNotif.switchPush();
		assertFalse(agent.isEnabled() || agent.isRegistered());
		UMengNotif.switchPush();
		assertTrue(agent.isEnabled() && agent.isRegistered());
	}
}
