/*
 * Checks MainActivity's dialog and device helpers under Robolectric: the alert and edit-box
 * dialogs, vibration, network state and the failure toast, web pages shown in Facade's web view
 * dialog, and the more-games entry. latestDialog idles the main looper first, so a dialog posted
 * from another thread exists before it is read. page reads the address from the web view that
 * Facade installs as the dialog's content.
 */
package com.zalrovex.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.h.analytics.Facade;
import com.h.analytics.config.PluginConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogDeviceTest extends GameTest {
	/**
	 * The toast text shown when going online fails ("network failed, please check the network
	 * connection").
	 */
	private static final String NETWORK_FAILED = "联网失败，请检查网络连接。";

	private static AlertDialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The address that the latest page shown in Facade's web view loaded. */
	private static String page() {
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// Facade makes the web view the dialog's only content view, so it is the first child of
		// the content frame.
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void alertDialogAnswersOkAndCancel() throws Exception {
		MainActivity.showAlertDialog("Title", "Message");
		AlertDialog dialog = latestDialog();
		assertEquals("Title Message", shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("nativeAlertDialogCallback(true)", awaitNative("nativeAlertDialogCallback"));
		MainActivity.showAlertDialog("Title", "Message");
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// OK reports true and Cancel reports false.
		assertEquals("nativeAlertDialogCallback(false)", awaitNative("nativeAlertDialogCallback"));
	}

	@Test
	public void editBoxKeepsTheTypeForTheTrimmedInput() throws Exception {
		MainActivity.showEditTextBox("Your name", 2);
		assertEquals("Your name", shadowOf(latestDialog()).getMessage().toString());
		MainActivity.inputCallBack("  ace  ");
		// The input comes back trimmed, together with the type 2 given to showEditTextBox.
		assertEquals("transInprtStr(ace, 2)", awaitNative("transInprtStr"));
	}

	@Test
	public void vibrationNetworkStateAndToast() throws Exception {
		MainActivity.vibrate(200);
		assertEquals(200, shadowOf((Vibrator) game.get().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(MainActivity.getHLNetWork());
		// Clearing the active network turns getHLNetWork false.
		shadowOf((ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(MainActivity.getHLNetWork());
		// With no network, setOnHLSalesClick shows the failure toast.
		callPrivate("setOnHLSalesClick");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NETWORK_FAILED, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPagesSignInWhenThereIsNoUuid() throws Exception {
		MainActivity.showActivityPage("u1");
		latestDialog();
		// When a uuid is given, the activity page opens directly.
		assertTrue(page().startsWith("http://mp.weixin.qq.com/s?__biz="));
		MainActivity.showFeedBackPage("");
		// An empty uuid signs in first, and the feedback page address ends with the new uuid.
		String uuid = awaitNative("localSetUUID(").replaceAll("localSetUUID\\((.*)\\)", "$1");
		assertTrue(page().endsWith("_index.php?appid=YOUR_APP_ID&uid=" + uuid));
		// With the cloud down, the sign-in fails and only the toast appears.
		cloudDown();
		MainActivity.showActivityPage("");
		idleUntil("toast", () -> NETWORK_FAILED.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void moreGameOpensNothingWhileFacadeShowMoreGameOpensThePage() throws Exception {
		MainActivity.moreGame();
		// MainActivity.moreGame opens no dialog, while Facade.showMoreGame loads
		// CONF_MORE_GAME_URL.
		assertNull(latestDialog());
		Facade.Instance().showMoreGame();
		assertEquals(PluginConfig.CONF_MORE_GAME_URL, page());
	}
}
