/*
 * Static wrapper over UMGameAgent in which each method forwards to the agent and then logs its own
 * name under one tag. The class also holds the payment info given to onCreate, and the short pay
 * overloads read their cash amount from it. onCreate should run before those overloads, because
 * until then _paymentInfo is empty and the cash amount falls back to 0.
 */
package com.h.analytics.umeng;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.util.Map;

import org.json.JSONObject;

public final class UMengHelper
{
	private static final String TAG = "[UMengHelper]";
	/**
	 * Passed to UMGameAgent.setDebugMode in onCreate.
	 */
	private static final boolean DEBUG_MODE = false; //false - release mode
	
	/**
	 * Starts empty and is replaced only by onCreate. A null argument there becomes a fresh empty
	 * object, so optDouble lookups never hit null.
	 */
	private static JSONObject _paymentInfo = new JSONObject();
	
	/**
	 * The agent is configured before init: debug mode comes from DEBUG_MODE, automatic activity
	 * duration tracking is turned off, and online config is requested.
	 */
	public static void onCreate(Context context, JSONObject paymentInfo)
	{
		UMGameAgent.setDebugMode(DEBUG_MODE);
		UMGameAgent.openActivityDurationTrack(false);
		UMGameAgent.updateOnlineConfig(context);
		
		_paymentInfo = (paymentInfo == null ? new JSONObject() : paymentInfo);
		UMGameAgent.init(context);
		
		Log.i(TAG, "onCreate");
	}
	
	public static void onPause(Context context)
	{
	    UMGameAgent.onPause(context);
	    Log.i(TAG, "onPause");
	}

	public static void onResume(Context context)
	{
	    UMGameAgent.onResume(context);
	    Log.i(TAG, "onResume");
	}
	
	public static void onPageEnd(String pageName)
	{
		UMGameAgent.onPageEnd(pageName);
		Log.i(TAG, "onPageEnd");
	}

	public static void onPageStart(String pageName)
	{
		UMGameAgent.onPageStart(pageName);
		Log.i(TAG, "onPageStart");
	}
	
	//事件时长统计
	public static void onEventBegin(Context context, String eventId)
	{
		UMGameAgent.onEventBegin(context, eventId);
		Log.i(TAG, "onEventBegin");
	}
	
	public static void onEventBegin(Context context, String eventId, String label)
	{
		UMGameAgent.onEventBegin(context, eventId, label);
		Log.i(TAG, "onEventBegin");
	}
	
	public static void onEventEnd(Context context, String eventId)
	{
		UMGameAgent.onEventEnd(context, eventId);
		Log.i(TAG, "onEventEnd");
	}
	
	public static void onEventEnd(Context context, String eventId, String label)
	{
		UMGameAgent.onEventEnd(context, eventId, label);
		Log.i(TAG, "onEventEnd");
	}
	
	//事件统计
	public static void onEvent(Context context, String eventId)
	{
		UMGameAgent.onEvent(context, eventId);
		Log.i(TAG, "onEvent");
	}
	
	public static void onEvent(Context context, String eventId, Map<String, String> attributes)
	{
		UMGameAgent.onEvent(context, eventId, attributes);
		Log.i(TAG, "onEvent");
	}
	
	/**
	 * The int value sends the event through onEventValue rather than onEvent, so it is recorded as
	 * a counted value alongside the attributes.
	 */
	public static void onEvent(Context context, String eventId, Map<String, String> attributes, int value)
	{
		UMGameAgent.onEventValue(context, eventId, attributes, value);
		Log.i(TAG, "onEvent");
	}
	
	public static void onEvent(Context context, String eventId, String label)
	{
		UMGameAgent.onEvent(context, eventId, label);
		Log.i(TAG, "onEvent");
	}
	
	//带属性值的事件自定义时长统计
	public static void onKVEventBegin(Context context,  String eventId, Map<String,String> attributes, String label)
	{
		UMGameAgent.onKVEventBegin(context, eventId, attributes, label);
		Log.i(TAG, "onKVEventBegin");
	}
	
	public static void onKVEventEnd(Context context,  String eventId, String label)
	{
		UMGameAgent.onKVEventEnd(context, eventId, label);
		Log.i(TAG, "onKVEventEnd");
	}

	/**
	 * Called by the exit paths just before System.exit, so the agent can finish its own work
	 * before the process ends.
	 */
	public static void onKillProcess(Context context)
	{
		UMGameAgent.onKillProcess(context);
		Log.i(TAG, "onKillProcess");
	}
	
	//玩家练级升级
	public static void setPlayerLevel(String level)
	{
		UMGameAgent.setPlayerLevel(level);
		Log.i(TAG, "setPlayerLevel");
	}
	
	public static void setPlayerInfo(String id, int age, int gender, String source)
	{
		UMGameAgent.setPlayerInfo(id, age, gender, source);
		Log.i(TAG, "setPlayerInfo");
	}
	
	public static void startLevel(String level)
	{
		UMGameAgent.startLevel(level);
		Log.i(TAG, "startLevel");
	}
	
	public static void failLevel(String level)
	{
		UMGameAgent.failLevel(level);
		Log.i(TAG, "failLevel");
	}
	
	public static void finishLevel(String level)
	{
		UMGameAgent.finishLevel(level);
		Log.i(TAG, "finishLevel");
	}
	
	//虚拟货币相关统计
	// the payment source reported is the billing id offset by 20
	public static void pay(int src, double coin)
	{
		// Cash comes from the "price" key of the stored payment info, and is 0 when the key is
		// missing or not numeric. For example, with payment info {"price":6}, pay(3, 100) forwards
		// pay(6.0, 100.0, 23).
		pay(_paymentInfo.optDouble("price", 0), coin, src + 20);
		Log.i(TAG, "pay");
	}
	
	/**
	 * Use this overload directly when the cash amount is known, so that no price lookup or +20
	 * offset is applied.
	 */
	public static void pay(double cash, double coin, int src)
	{
		UMGameAgent.pay(cash, coin, src);
		Log.i(TAG, "pay");
	}
	
	public static void pay(int src, String item, int amount, double price)
	{
		// Works like the coin overload: the stored "price" becomes the cash amount and src is
		// offset by 20. With {"price":6}, pay(2, "gem", 5, 1.0) sends cash 6.0 and source 22.
		UMGameAgent.pay(_paymentInfo.optDouble("price", 0), item, amount, price, src + 20);
		Log.i(TAG, "pay");
	}
	
	/**
	 * This overload passes every argument unchanged, with no offset on src.
	 */
	public static void pay(double cash, String item, int amount, double price, int src)
	{
		UMGameAgent.pay(cash, item, amount, price, src);
		Log.i(TAG, "pay");
	}
	
	public static void buy(String item, int amount, double price)
	{
		UMGameAgent.buy(item, amount, price);
		Log.i(TAG, "buy");
	}
	
	public static void use(String item, int amount, double price)
	{
		UMGameAgent.use(item, amount, price);
		Log.i(TAG, "use");
	}
	
	public static void bonus(double coin, int src)
	{
		UMGameAgent.bonus(coin, src);
		Log.i(TAG, "bonus");
	}
	
	public static void bonus(String item, int amount, double price, int src)
	{
		UMGameAgent.bonus(item, amount, price, src);
		Log.i(TAG, "bonus");
	}
	
	public static void onProfileSignIn(String ID)
	{
		UMGameAgent.onProfileSignIn(ID);
		Log.i(TAG, "onProfileSignIn");
	}
	
	public static void onProfileSignOff()
	{
		UMGameAgent.onProfileSignOff();
		Log.i(TAG, "onProfileSignOff");
	}
	
}
