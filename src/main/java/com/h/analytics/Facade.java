/*
 * Acts as the game's single front to analytics, push, carrier billing and the cloud, and onCreate
 * must run first because most later calls read the activity, tracker and adaptor it stores.
 * onCreate also chooses exactly one billing adaptor from the SIM operator. Track calls queue tasks
 * on one worker thread. Cloud calls build a path relative to the cloud address and go through
 * request, which runs one HTTP GET on that same worker and returns the body or an error text on
 * the UI thread. submit and verify wrap request: they append this install's device id and turn the
 * reply into a SUBMIT_RESULT or a boolean. doBilling writes the price into the shared payment info
 * and forwards to the chosen adaptor, together with the callback last given to setPaymentCallback.
 */
package com.h.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.h.analytics.config.PluginConfig;
import com.h.analytics.payment.IPaymentResult;
import com.h.analytics.umeng.UMengHelper;
import com.h.analytics.umeng.UMengNotif;
import com.h.analytics.util.CommonUtil;
import com.h.analytics.util.PluginUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one entry of the plug-in: analytics, push, billing and the game's cloud.
 */
public final class Facade implements IMyCloud
{
	/**
	 * Receives push data as a string: onCreate passes the launch push's custom data as JSON text,
	 * and setOnHLSalesClick passes each clicked notification's message.
	 */
	public interface ICallbackListener
	{
		void callback(String data);
	}
	
	/**
	 * Created eagerly when the class loads, so Instance() never returns null, but its fields stay
	 * empty until onCreate.
	 */
	private static final Facade instance = new Facade();
	/**
	 * Name of the private preferences file that holds the "music" flag and the "device" id.
	 */
	private static final String PREFS = "hl_plugin";
	
	/**
	 * Null until onCreate; the track tasks drop their hits while it is null.
	 */
	Tracker tracker;
	
	/**
	 * Runs the track tasks and the cloud calls, in order, off the UI thread.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	/**
	 * Set by onCreate and replaced by a non-null onResume argument; dialogs, preferences and the
	 * UI-thread hand-off of each request read it.
	 */
	private Activity activity;
	/**
	 * Replaced by a fresh object in onCreate and passed to UMengHelper there; doBilling writes its
	 * "price" into this same object.
	 */
	private JSONObject paymentInfo = new JSONObject();
	/**
	 * Read only by doBilling, which copies it into the chosen adaptor's callback field at each
	 * billing.
	 */
	private IPaymentResult paymentCallback;
	/**
	 * After onCreate exactly one of these two is non-null, because each branch there sets one and
	 * clears the other.
	 */
	private com.h.analytics.payment.cu.PaymentAdaptor unicomAdaptor;
	private com.h.analytics.payment.telcom.PaymentAdaptor telecomAdaptor;
	
	/**
	 * Returns the eagerly created shared instance.
	 */
	public static Facade Instance()
	{
		return instance;
	}
	
	/**
	 * Sets up analytics, push, the tracker and the billing of the SIM's carrier; when the game was
	 * launched from a push that carried data, that data goes to the listener.
	 */
	public void onCreate(Activity activity, ICallbackListener listener)
	{
		// Stored first because the dialogs, preferences, requests and adaptors used later all
		// depend on this activity.
		this.activity = activity;
		// CommonUtil's toast and online check read this application context.
		CommonUtil.context = activity.getApplicationContext();
		// A fresh object on each onCreate, so a price stored during an earlier activity does not
		// carry over.
		paymentInfo = new JSONObject();
		UMengHelper.onCreate(activity, paymentInfo);
		UMengNotif.onCreate(activity);
		// The track tasks read this field when they run on the worker, so hits queued before this
		// line are dropped.
		tracker = GoogleAnalytics.getInstance(activity).getTracker(PluginConfig.CONF_GA_TRACKING_ID);
		
		// China Telecom's operators are 46003, 46005 and 46011; every other SIM bills through Unicom.
		String operator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// The literal is compared first, so a null operator does not throw; it simply falls
		// through to Unicom.
		if("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator))
		{
			telecomAdaptor = new com.h.analytics.payment.telcom.PaymentAdaptor(activity);
			// The other adaptor is cleared so that a second onCreate on a different SIM leaves no
			// stale adaptor, because doBilling, onQuit and onDestroy choose by testing
			// telecomAdaptor for null.
			unicomAdaptor = null;
		}
		else
		{
			unicomAdaptor = new com.h.analytics.payment.cu.PaymentAdaptor(activity);
			telecomAdaptor = null;
		}
		
		// Only non-empty launch data is forwarded, as JSON text.
		if(!UMengNotif.getCustomData().isEmpty())
		{
			listener.callback(new JSONObject(UMengNotif.getCustomData()).toString());
		}
	}
	
	/**
	 * The onPause, onStart and onStop hooks only write a log line under the plug-in tag.
	 */
	public void onPause()
	{
		PluginUtils.println("onPause");
	}
	
	/**
	 * A null activity keeps the one given to onCreate.
	 */
	public void onResume(Activity activity)
	{
		if(activity != null)
		{
			this.activity = activity;
		}
		PluginUtils.println("onResume");
	}
	
	public void onStart()
	{
		PluginUtils.println("onStart");
	}
	
	public void onStop()
	{
		PluginUtils.println("onStop");
	}
	
	public void onDestroy()
	{
		// Only the Telecom adaptor has teardown; clearing its callback makes later pay results
		// from that SDK be dropped.
		if(telecomAdaptor != null)
		{
			telecomAdaptor.onDestroy();
		}
		PluginUtils.println("onDestroy");
	}
	
	/**
	 * On a Telecom SIM the carrier's exit dialog decides; otherwise a plain confirm dialog.
	 */
	public void onQuit()
	{
		if(telecomAdaptor != null)
		{
			telecomAdaptor.onQuit();
			return;
		}
		// Confirms quitting the game; the negative button has a null listener, so cancelling only
		// dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// In the tests this click records onKillProcess with the analytics agent
						// and then exits with status 0.
						ExitHelper.exitProcess(activity);
					}
				}).setNegativeButton("取消", null).show();
	}
	
	public boolean isMusicOn()
	{
		// Defaults to on when the flag was never written; nothing in Facade writes it.
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("music", true);
	}
	
	/**
	 * Made once for this install and kept in the preferences.
	 */
	public String getUniqueIdentifier()
	{
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A null read means first use on this install. commit writes synchronously, so any later
		// call in the same run reads back the same id.
		String id = prefs.getString("device", null);
		if(id == null)
		{
			id = UUID.randomUUID().toString();
			prefs.edit().putString("device", id).commit();
		}
		return id;
	}
	
	/**
	 * Each notification click's message reaches the listener unchanged.
	 */
	public void setOnHLSalesClick(final ICallbackListener listener)
	{
		UMengNotif.setOnNotifClickHandler(new UMengNotif.IOnUmengNotifClickHandler()
		{
			@Override
			public void onClick(String message)
			{
				listener.callback(message);
			}
		});
	}
	
	public void setPaymentCallback(IPaymentResult callback)
	{
		// Only the next doBilling picks this up, when it copies the value into the adaptor.
		paymentCallback = callback;
	}
	
	/**
	 * The price is kept as the payment info's "price", the cash that UMengHelper.pay reports.
	 */
	public void doBilling(int billing, int price, String extra)
	{
		try
		{
			paymentInfo.put("price", price);
		}
		catch(JSONException e)
		{
			// A JSON failure is only logged, and billing still goes ahead.
			e.printStackTrace();
		}
		// Telecom's SDK is given the billing number and the price; Unicom's adaptor gets only the
		// billing number, which it turns into a three-digit pay code.
		if(telecomAdaptor != null)
		{
			// The callback is set before each billing, so the result goes to the listener that was
			// current when this billing started.
			telecomAdaptor.callback = paymentCallback;
			telecomAdaptor.doBilling(billing, price);
		}
		else
		{
			unicomAdaptor.callback = paymentCallback;
			unicomAdaptor.doBilling(billing);
		}
	}
	
	/**
	 * The four track methods only queue a task; each hit is built and sent on the worker in call
	 * order, behind any cloud request queued before it.
	 */
	public void trackEvent(String action, String label, Long value)
	{
		worker.execute(new TrackEventTask(this, action, label, value));
	}
	
	public void trackCustomEvent(String category, String action, String label, Long value)
	{
		worker.execute(new TrackCustomEventTask(this, category, action, label, value));
	}
	
	public void trackView(String screenName)
	{
		worker.execute(new TrackViewTask(this, screenName));
	}
	
	public void trackException(String description, boolean fatal)
	{
		worker.execute(new TrackExceptionTask(this, description, fatal));
	}
	
	/**
	 * Builds a new web view and dialog on every call, and the page starts loading before the
	 * dialog shows; with cancelable false the back key does not dismiss it.
	 */
	public void showInWebView(Activity activity, String url, boolean cancelable)
	{
		WebView view = new WebView(activity);
		view.loadUrl(url);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		dialog.show();
	}
	
	public void showMoreGame()
	{
		// Uses the stored activity; the page address is the cloud address followed by "more".
		showInWebView(activity, PluginConfig.CONF_MORE_GAME_URL, true);
	}
	
	/**
	 * The cloud paths below are relative to CONF_CLOUD_URL. Strings go through encode and numbers
	 * are appended as they are, so board "score" from 0 to 7 becomes
	 * board?board=score&from=0&to=7.
	 */
	public void signInHLCloud(String device, OnDataLoadedListener listener)
	{
		request("signin?device=" + encode(device), listener);
	}
	
	public void requestHLNotice(OnDataLoadedListener listener)
	{
		request("notice", listener);
	}
	
	public void requestHLMSecTime(OnDataLoadedListener listener)
	{
		request("time", listener);
	}
	
	public void requestHLLeaderBoardsData(String board, int from, int to, OnDataLoadedListener listener)
	{
		request("board?board=" + encode(board) + "&from=" + from + "&to=" + to, listener);
	}
	
	public void requestHLMail(int from, int to, OnDataLoadedListener listener)
	{
		// Mail is the one listing that carries the stored device id; it adds the id here itself
		// instead of going through submit or verify.
		request("mail?device=" + encode(getUniqueIdentifier()) + "&from=" + from + "&to=" + to, listener);
	}
	
	public void submitHLScore(String board, int score, String name, OnSubmitListener listener)
	{
		// submit appends the device, giving for example
		// score?board=score&score=120&name=ace&device=<id>.
		submit("score?board=" + encode(board) + "&score=" + score + "&name=" + encode(name), listener);
	}
	
	public void submitHLName(String name, OnSubmitListener listener)
	{
		submit("name?name=" + encode(name), listener);
	}
	
	public void verifyHLCode(String code, OnVerifiedListener listener)
	{
		verify("code?code=" + encode(code), listener);
	}
	
	public void verifyHLMail(int mailId, OnVerifiedListener listener)
	{
		// An int id needs no encoding.
		verify("claim?mail=" + mailId, listener);
	}
	
	/**
	 * Fetches the offer; with show set, a dialog offers it, and buying bills its billing number and
	 * price with the given result.
	 */
	public void requestHLSales(int salesIndex, LANG_CODE lang, final boolean show,
			final OnDataLoadedListener listener, final IPaymentResult result)
	{
		// lang is appended by its enum name, for example zh_CN. The reply must be a JSON object
		// with int "billing" and "price", and also "text" when show is set. If any of these is
		// missing or mistyped, onFailure gets the exception text and the data is not passed on.
		request("sales?index=" + salesIndex + "&lang=" + lang, new OnDataLoadedListener()
		{
			@Override
			public void onSuccess(String data)
			{
				try
				{
					JSONObject offer = new JSONObject(data);
					final int billing = offer.getInt("billing");
					final int price = offer.getInt("price");
					if(show)
					{
						// onSuccess below runs as soon as the dialog is shown, not after the
						// player chooses; a purchase made later goes through doBilling like any
						// other item.
						new AlertDialog.Builder(activity).setMessage(offer.getString("text"))
								.setPositiveButton("购买", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										// This replaces the shared payment callback, so it also
										// serves later billings until it is replaced again.
										setPaymentCallback(result);
										doBilling(billing, price, "");
									}
								}).setNegativeButton("取消", null).show();
					}
				}
				catch(JSONException e)
				{
					listener.onFailure(e.toString());
					return;
				}
				listener.onSuccess(data);
			}
			
			@Override
			public void onFailure(String msg)
			{
				listener.onFailure(msg);
			}
		});
	}
	
	private void submit(String call, final OnSubmitListener listener)
	{
		// Every submit path already has a query, so the device is joined with &. The body must be
		// exactly a SUBMIT_RESULT name such as DUPLICATE; any other body, for example "duplicate"
		// in lower case, or a failed request gives FAILURE.
		request(call + "&device=" + encode(getUniqueIdentifier()), new OnDataLoadedListener()
		{
			@Override
			public void onSuccess(String data)
			{
				try
				{
					listener.onResult(SUBMIT_RESULT.valueOf(data));
				}
				catch(IllegalArgumentException e)
				{
					listener.onResult(SUBMIT_RESULT.FAILURE);
				}
			}
			
			@Override
			public void onFailure(String msg)
			{
				listener.onResult(SUBMIT_RESULT.FAILURE);
			}
		});
	}
	
	private void verify(String call, final OnVerifiedListener listener)
	{
		request(call + "&device=" + encode(getUniqueIdentifier()), new OnDataLoadedListener()
		{
			@Override
			public void onSuccess(String data)
			{
				// Only the exact body "true" counts as verified; "TRUE", "1", any other body or a
				// failed request give false.
				listener.onVerified("true".equals(data));
			}
			
			@Override
			public void onFailure(String msg)
			{
				listener.onVerified(false);
			}
		});
	}
	
	/**
	 * One GET to the cloud on the worker; the reply body, or why there is none, reaches the
	 * listener on the UI thread.
	 */
	private void request(final String call, final OnDataLoadedListener listener)
	{
		// Captured at call time, so the reply is posted to this activity even if onResume swaps
		// the field before the worker finishes.
		final Activity ui = activity;
		worker.execute(new Runnable()
		{
			@Override
			public void run()
			{
				String data = null;
				String msg;
				try
				{
					HttpURLConnection conn = (HttpURLConnection) new URL(PluginConfig.CONF_CLOUD_URL + call).openConnection();
					// Connecting waits up to 5 s and each read up to 10 s. The worker is
					// single-threaded, so track tasks and later requests wait behind a slow call.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					// A status other than 200 leaves data null, so the listener gets onFailure
					// with text such as "HTTP 404" and the body is not read.
					int code = conn.getResponseCode();
					msg = "HTTP " + code;
					if(code == HttpURLConnection.HTTP_OK)
					{
						data = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
					}
					conn.disconnect();
				}
				catch(IOException e)
				{
					// A connection or read error reports the exception text in place of a status.
					msg = e.toString();
				}
				final String body = data;
				final String error = msg;
				// Both outcomes are delivered on the UI thread, so listeners may show dialogs; a
				// null body selects onFailure.
				ui.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if(body != null)
						{
							listener.onSuccess(body);
						}
						else
						{
							listener.onFailure(error);
						}
					}
				});
			}
		});
	}
	
	/**
	 * A null value is sent empty, which the cloud takes as missing.
	 */
	private static String encode(String value)
	{
		// Example: "a b&c" becomes a+b%26c.
		return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
