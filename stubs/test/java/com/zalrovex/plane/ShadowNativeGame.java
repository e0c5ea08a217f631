/*
 * Stand-in for the game's native library (libplane): each native method of MainActivity prints
 * one line "native: name(args)" and keeps it, in order, in calls.
 */
package com.zalrovex.plane;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowNativeGame extends ShadowActivity {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		String call = name + "(" + TextUtils.join(", ", args) + ")";
		System.out.println("native: " + call);
		calls.add(call);
	}

	@Implementation protected static void getHLNetWorkCallBack(boolean isOpen) { record("getHLNetWorkCallBack", isOpen); }
	@Implementation protected static void requestHLMSecTimeCallBack(boolean isSucc, int type, int seconds) { record("requestHLMSecTimeCallBack", isSucc, type, seconds); }
	@Implementation protected static void nativeSetIsPushAd(boolean isPush) { record("nativeSetIsPushAd", isPush); }
	@Implementation protected static void onVerifyCodeCallback(boolean isOk) { record("onVerifyCodeCallback", isOk); }
	@Implementation protected static void onGetRankCallback(boolean isOk, String topJson, int rankType, int callbackIndex) { record("onGetRankCallback", isOk, topJson, rankType, callbackIndex); }
	@Implementation protected static void onCheckNotiveCallback(boolean suc, String notice) { record("onCheckNotiveCallback", suc, notice); }
	@Implementation protected static void nativeInitMusic(boolean isOn) { record("nativeInitMusic", isOn); }
	@Implementation protected static void nativeAlertDialogCallback(boolean rel) { record("nativeAlertDialogCallback", rel); }
	@Implementation protected static void onSubmitScoreCallback(boolean isOk) { record("onSubmitScoreCallback", isOk); }
	@Implementation protected static void onSubmitNameCallback(int type) { record("onSubmitNameCallback", type); }
	@Implementation protected static void transInprtStr(String str, int type) { record("transInprtStr", str, type); }
	@Implementation protected static void onGetSalesCallback(int salesId, boolean issucc, String data) { record("onGetSalesCallback", salesId, issucc, data); }
	@Implementation protected static void onGetSalesMailCallBcak(boolean isSucc, String data) { record("onGetSalesMailCallBcak", isSucc, data); }
	@Implementation protected static void onGetSalesPaymentResult(int salesId, boolean issucc, String productData) { record("onGetSalesPaymentResult", salesId, issucc, productData); }
	@Implementation protected static void onGetSalesByUserDefine(String data) { record("onGetSalesByUserDefine", data); }
	@Implementation protected static void localSetUUID(String uuid) { record("localSetUUID", uuid); }
	@Implementation protected static void nativePayCallback(boolean isSucc, int nativeIndex) { record("nativePayCallback", isSucc, nativeIndex); }
}
