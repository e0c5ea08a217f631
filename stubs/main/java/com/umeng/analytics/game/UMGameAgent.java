/*
 * Stand-in for UMeng's game analytics agent: records each call as "name(values)", contexts left out.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UMGameAgent {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... values) {
		calls.add(name + "(" + TextUtils.join(", ", values) + ")");
	}

	public static void setDebugMode(boolean debug) { record("setDebugMode", debug); }
	public static void openActivityDurationTrack(boolean open) { record("openActivityDurationTrack", open); }
	/**
	 * Fetches nothing, unlike UMeng's agent, which asks its server for the online parameters here;
	 * the stub only records the call.
	 */
	public static void updateOnlineConfig(Context c) { record("updateOnlineConfig"); }
	public static void init(Context c) { record("init"); }
	public static void onPause(Context c) { record("onPause"); }
	public static void onResume(Context c) { record("onResume"); }
	public static void onPageEnd(String page) { record("onPageEnd", page); }
	public static void onPageStart(String page) { record("onPageStart", page); }
	public static void onEventBegin(Context c, String id) { record("onEventBegin", id); }
	public static void onEventBegin(Context c, String id, String label) { record("onEventBegin", id, label); }
	public static void onEventEnd(Context c, String id) { record("onEventEnd", id); }
	public static void onEventEnd(Context c, String id, String label) { record("onEventEnd", id, label); }
	public static void onEvent(Context c, String id) { record("onEvent", id); }
	public static void onEvent(Context c, String id, Map<String, String> map) { record("onEvent", id, map); }
	public static void onEvent(Context c, String id, String label) { record("onEvent", id, label); }
	public static void onEventValue(Context c, String id, Map<String, String> map, int value) { record("onEventValue", id, map, value); }
	public static void onKVEventBegin(Context c, String id, Map<String, String> map, String label) { record("onKVEventBegin", id, map, label); }
	public static void onKVEventEnd(Context c, String id, String label) { record("onKVEventEnd", id, label); }
	/**
	 * Saves nothing before the process ends, unlike UMeng's agent, which stores its pending
	 * statistics here; the stub only records the call.
	 */
	public static void onKillProcess(Context c) { record("onKillProcess"); }
	public static void setPlayerLevel(String level) { record("setPlayerLevel", level); }
	public static void setPlayerInfo(String id, int age, int gender, String source) { record("setPlayerInfo", id, age, gender, source); }
	public static void startLevel(String level) { record("startLevel", level); }
	public static void failLevel(String level) { record("failLevel", level); }
	public static void finishLevel(String level) { record("finishLevel", level); }
	public static void pay(double cash, double coin, int source) { record("pay", cash, coin, source); }
	public static void pay(double cash, String item, int amount, double price, int source) { record("pay", cash, item, amount, price, source); }
	public static void buy(String item, int amount, double price) { record("buy", item, amount, price); }
	public static void use(String item, int amount, double price) { record("use", item, amount, price); }
	public static void bonus(double coin, int source) { record("bonus", coin, source); }
	public static void bonus(String item, int amount, double price, int source) { record("bonus", item, amount, price, source); }
	public static void onProfileSignIn(String id) { record("onProfileSignIn", id); }
	public static void onProfileSignOff() { record("onProfileSignOff"); }
}
