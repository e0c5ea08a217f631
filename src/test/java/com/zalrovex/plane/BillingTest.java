/*
 * Drives purchases, sales offers and quitting through MainActivity under Robolectric, and checks
 * what reaches the game's native side, the analytics agent and the tracker. Without PaidUnicom the
 * Unicom billing in these tests leaves items unpaid. The one test that enables PaidUnicom sees
 * every pay as paid. Tests whose name starts with telecom run on a China Telecom SIM, so Facade
 * picks the Telecom adaptor. Quitting is checked by turning System.exit into an exception with
 * ExitTrap.
 */
package com.zalrovex.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.h.analytics.ExitTrap;
import com.h.analytics.config.PluginConfig;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillingTest extends GameTest {
	/** Unicom's SDK set to paid, here among the tests alone. */
	@Implements(Utils.class)
	public static class PaidUnicom {
		@Implementation
		protected void pay(Context context, String payCode, Utils.UnipayPayResultListener listener) {
			// Result code 1 is one that PaymentResultListener reports as success, so every pay
			// code ends paid.
			listener.PayResult("order-" + payCode, 1, 0, "paid");
		}
	}

	/** A China Telecom SIM, for the tests whose name says so. */
	@org.junit.Rule
	public org.junit.rules.TestName name = new org.junit.rules.TestName();

	@Override
	protected void beforeLaunch() {
		// beforeLaunch runs before the activity starts, so this operator is already in place when
		// Facade.onCreate reads it.
		if (name.getMethodName().startsWith("telecom")) {
			shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
					.setSimOperator("46003");
		}
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs what the click posted, such as a payment result or the exit.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertProcessEnds(int button) {
		// The trap is installed only around the click and removed in finally, so a failed
		// assertion does not leave System.exit blocked for later tests.
		System.setSecurityManager(new ExitTrap());
		try {
			click(button);
			fail("the process did not end");
		} catch (SecurityException e) {
			// The trap's message carries the status, so a normal exit reads "exit 0".
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The kill must be recorded with the analytics agent before the process ends.
		assertTrue(UMGameAgent.calls.contains("onKillProcess()"));
	}

	@Test
	public void unpaidItemFailsAndIsTracked() throws Exception {
		// Item 2 unpaid reports nativePayCallback(false, 2) and a tracker hit with action IAP,
		// label CHINAUNICOM_FAILED and value 0, and records no pay with the agent.
		MainActivity.sendSms(2, 6, false);
		assertEquals("nativePayCallback(false, 2)", awaitNative("nativePayCallback"));
		List<Map<String, String>> hits = GoogleAnalytics.getInstance(null).getTracker(PluginConfig.CONF_GA_TRACKING_ID).hits;
		idleUntil("hit", () -> !hits.isEmpty());
		Map<String, String> hit = hits.get(0);
		assertEquals("IAP CHINAUNICOM_FAILED 0", hit.get("&ea") + " " + hit.get("&el") + " " + hit.get("&ev"));
		assertFalse(UMGameAgent.calls.toString().contains("pay("));
	}

	@Test
	@Config(shadows = PaidUnicom.class)
	public void paidItemAndPaidOfferReachAnalyticsAndGame() throws Exception {
		MainActivity.sendSms(2, 6, false);
		assertEquals("nativePayCallback(true, 2)", awaitNative("nativePayCallback"));
		// Once paid, item 2 is recorded as cash 6 for bomb.
		assertTrue(UMGameAgent.calls.contains("pay(6.0, bomb, 1, 0.0, 23)"));
		MainActivity.getHLSales(1);
		// Keeps the offer text that follows the prefix, to compare it with the sales payment
		// result later.
		String offer = awaitNative("onGetSalesCallback(1, true, ").substring("onGetSalesCallback(1, true, ".length());
		// Buying from the offer dialog bills the offer's billing number, here 6; once it is paid,
		// the sales result repeats the offer.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("nativePayCallback(true, 6)", awaitNative("nativePayCallback"));
		assertEquals("onGetSalesPaymentResult(1, true, " + offer, awaitNative("onGetSalesPaymentResult"));
	}

	@Test
	public void salesOfferUnpaidOrMissing() throws Exception {
		MainActivity.getHLSales(0);
		awaitNative("onGetSalesCallback(0, true, {\"text\"");
		click(DialogInterface.BUTTON_POSITIVE);
		// Offer 0 bills 7, which stays unpaid without PaidUnicom.
		assertEquals("nativePayCallback(false, 7)", awaitNative("nativePayCallback"));
		MainActivity.getHLSales(5);
		// Offer 5 is not on the cloud, so the "HTTP 404" text from Facade.request reaches the game
		// as the failure.
		assertEquals("onGetSalesCallback(5, false, HTTP 404)", awaitNative("onGetSalesCallback"));
	}

	@Test
	public void exitAsksThenEndsTheProcess() throws Exception {
		MainActivity.exitGame();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling only dismisses the dialog, so no kill is recorded.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(UMGameAgent.calls.contains("onKillProcess()"));
		MainActivity.exitGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertProcessEnds(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void telecomSimBillsAndExitsThroughTelecom() throws Exception {
		// On this SIM, billing 0 at price 30 reports unpaid.
		MainActivity.sendSms(0, 30, false);
		assertEquals("nativePayCallback(false, 0)", awaitNative("nativePayCallback"));
		MainActivity.exitGame();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The Telecom SDK shows its own exit dialog instead of Facade's confirm dialog.
		assertEquals("Exit the game?", shadowOf(dialog).getMessage().toString());
		click(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling keeps the activity running; confirming later both finishes it and ends the
		// process.
		assertFalse(game.get().isFinishing());
		MainActivity.exitGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertProcessEnds(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.get().isFinishing());
	}
}
