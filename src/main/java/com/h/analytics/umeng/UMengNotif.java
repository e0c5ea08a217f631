/*
 * Sets up UMeng push for an activity and wraps the tag, alias and enable calls. onCreate must run
 * before the push methods, because it stores the activity and the push agent in static fields that
 * they read, and it copies the launching intent's extras into customData. Tag and alias requests
 * are dropped unless the agent is registered. Accepted requests hop to the UI thread and start an
 * AsyncTask whose agent call runs in the background. Register and unregister callbacks post a
 * status log through the static handler, and notification clicks go to an optional click handler.
 */
package com.h.analytics.umeng;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class UMengNotif
{
	public interface IOnUmengListTags
	{
		void getTags(List<String> tags);
	}
	
	public interface IOnUmengNotifClickHandler
	{
		void onClick(String message);
	}
	
	protected static final String TAG = "[UMengNotif]";
	private static final boolean DEBUG_MODE = false;
	
	/**
	 * While this is null, custom-action notification clicks are neither forwarded nor tracked.
	 */
	private static IOnUmengNotifClickHandler onClickHandler = null;
	
	private static PushAgent mPushAgent;
	
	/**
	 * Holds the activity that called onCreate. The push methods treat null as not set up yet and
	 * do nothing.
	 */
	private static Activity mContext;
	/**
	 * This single static map is reused across calls. It is cleared and refilled by every onCreate,
	 * and getCustomData returns it directly.
	 */
	private static final HashMap<String, String> customData = new HashMap<String, String>();
	/**
	 * Created during class initialization with the no-argument constructor, so it posts to the
	 * looper of the thread that first touches UMengNotif.
	 */
	public static Handler handler = new Handler();

	public static void setOnNotifClickHandler(
			IOnUmengNotifClickHandler handler)
	{
		onClickHandler = handler;
	}
	
	public static void onCreate(Activity context)
	{
		mContext = context;
		
		Bundle bun = context.getIntent().getExtras();
		// Clearing first means extras from an earlier onCreate do not survive when the new intent
		// has none.
		customData.clear();
		
		if(bun != null)
		{
			Set<String> keySet = bun.keySet();
			for(String key : keySet)
			{
				// Bundle.getString returns null for extras that are not strings, so such keys are
				// stored with a null value.
				String value = bun.getString(key);
				Log.i(TAG, key + ":" + value);
				customData.put(key, value);
			}
		}
		
		mPushAgent = PushAgent.getInstance(context);
		mPushAgent.setDebugMode(DEBUG_MODE);
		mPushAgent.onAppStart();
		// Enabling registers mRegisterCallback, so a completed registration logs the status
		// through the handler.
		mPushAgent.enable(mRegisterCallback);
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
	}
	
	public static HashMap<String, String> getCustomData()
	{
		return customData;
	}
	
	public static void switchPush()
	{
		if (mContext != null)
		{
			String info = String.format("enabled:%s  isRegistered:%s",
					mPushAgent.isEnabled(), mPushAgent.isRegistered());
			Log.i(TAG, "switch Push:" + info);

			// Push is enabled again only when it is both disabled and unregistered. Every other
			// combination, including disabled but still registered, goes to disable.
			if (!mPushAgent.isEnabled()&& !UmengRegistrar.isRegistered(mContext))
			{
				mPushAgent.enable(mRegisterCallback);
			}
			else
			{
				mPushAgent.disable(mUnregisterCallback);
			}
		}
	}
	
	public static void setMessageChannel(String channel)
	{
		mPushAgent.setMessageChannel(channel);
	}
	
	public static void addTags(final String tags) 
	{
		// The request is skipped when onCreate has not run or the agent is not registered yet, and
		// nothing is queued for later.
		if ((mContext != null) && (mPushAgent.isRegistered()))
		{
			// The AsyncTask is created and executed on the UI thread, as the AsyncTask threading
			// rules require, even when addTags is called from another thread.
			mContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					new TagTask(tags, 
							TagTask.ADD).execute();
				}
			});
		}
	}
	
	public static void deleteTags(final String tags) 
	{
		if ((mContext != null) && (mPushAgent.isRegistered()))
		{
			mContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					new TagTask(tags,
							TagTask.DELETE).execute();
				}
			});
		}
	}
	
	public static void resetTags() 
	{
		if ((mContext != null) && (mPushAgent.isRegistered()))
		{
			mContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					// The empty tag string is only there to satisfy the constructor, because RESET
					// ignores the parsed tags.
					new TagTask(
							"", 
							TagTask.RESET).execute();
				}
			});
		}
	}

	/**
	 * The callback receives the tag list on the UI thread in onPostExecute. It is not called at
	 * all when the request is skipped.
	 */
	public static void listTags(final IOnUmengListTags callback) 
	{
		if ((mContext != null) && (mPushAgent.isRegistered())) 
		{
			mContext.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					new ListTagTask(callback).execute();
				}
			});
		}
	}
	
	public static void addAlias(final String alias) 
	{
		// Besides the setup and registration checks, an empty or null alias is rejected before any
		// task starts.
		if ((mContext != null) && !TextUtils.isEmpty(alias) && (mPushAgent.isRegistered())) 
		{
			mContext.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					new AliasTask(
							alias, 
							AliasTask.ADD).execute();
				}
			});
		}
	}
	
	public static void removeAlias(final String alias) 
	{
		if ((mContext != null) && !TextUtils.isEmpty(alias) && mPushAgent.isRegistered()) 
		{
			mContext.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					new AliasTask(
							alias, 
							AliasTask.REMOVE).execute();
				}
			});
		}
	}

	/**
	 * Reads the activity's package name and logs enabled and registered state twice, the first
	 * time with the registration id.
	 */
	private static void updateStatus()
	{
		if (mContext == null)
		{
			return;
		}
		
		String pkgName = mContext.getApplicationContext().getPackageName();
		String info = String.format(
				"enabled:%s  isRegistered:%s  DeviceToken:%s",
				mPushAgent.isEnabled(), mPushAgent.isRegistered(), mPushAgent.getRegistrationId());
		Log.i(TAG, "[" + pkgName + "] " + info);

		info = String.format("enabled:%s  isRegistered:%s",
				mPushAgent.isEnabled(), mPushAgent
						.isRegistered());
		Log.i(TAG, "updateStatus:" + info);
	}

	private static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler()
	{
		@Override
		public void dealWithCustomAction(Context context, UMessage msg)
		{
			// The click is sent to UTrack only when a handler exists, so clicks without a handler
			// are not recorded.
			if(onClickHandler != null)
			{
				onClickHandler.onClick(msg.toString());
				UTrack.getInstance(context).trackMsgClick(msg);
			}
		}
	};

	/**
	 * The registration callback may arrive off the main thread, so updateStatus is posted through
	 * the static handler instead of being called directly.
	 */
	private static IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback()
	{
		@Override
		public void onRegistered(String registrationId)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					updateStatus();
				}
			});
		}
	};

	private static IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback()
	{
		@Override
		public void onUnregistered(String registrationId)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					updateStatus();
				}
			});
		}
	};
	
	/**
	 * Runs one tag operation chosen by mode. Here DELETE is 0 and ADD is 1, which is the reverse
	 * of AliasTask's constants.
	 */
	static class TagTask extends AsyncTask<Void, Void, String>
	{
		public static final byte DELETE = 0;
		public static final byte ADD = 1;
		public static final byte RESET = 2;
		
		String tagString;
		String[] tags;
		byte mode;
		
		public TagTask(String tags, byte mode)
		{
			tagString = tags;
			this.mode = mode;
			// The tags are split on commas with no trimming. "a,b" becomes ["a","b"], "a, b" keeps
			// the leading space in " b", and a null string throws here.
			this.tags = tagString.split(",");
		}

		@Override
		protected String doInBackground(Void... arg0)
		{
			try 
			{
				// This placeholder result is what gets logged and returned if the mode matches no
				// case.
				TagManager.Result result = new TagManager.Result(new JSONObject());
				
				switch(mode)
				{
				case DELETE:
					result = mPushAgent.getTagManager().delete(tags);
					break;
				case ADD:
					result = mPushAgent.getTagManager().add(tags);
					break;
				case RESET:
					result = mPushAgent.getTagManager().reset();
					break;
				}
				Log.d(TAG, result.toString());
				return result.toString();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// Any exception from the tag manager makes the task return null instead of a result
			// string.
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
		}
	}

	static class ListTagTask extends AsyncTask<Void, Void, List<String>> 
	{
		private IOnUmengListTags callback;
		
		public ListTagTask(IOnUmengListTags callback)
		{
			this.callback = callback;
		}
		
		@Override
		protected List<String> doInBackground(Void... arg0) 
		{
			// If list() throws, the empty list is returned, so the callback still runs with no
			// tags.
			List<String> tags = new ArrayList<String>();
			try 
			{
				tags = mPushAgent.getTagManager().list();
				Log.d(TAG,	String.format("list tags: %s", TextUtils.join(",", tags)));
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return tags;
		}

		@Override
		protected void onPostExecute(List<String> result) 
		{
			if(callback != null && result != null){
				callback.getTags(result);
				StringBuilder info = new StringBuilder();
				info.append("Tags:\n");
				for (int i = 0; i < result.size(); i++) 
				{
					String tag = result.get(i);
					info.append(tag + "\n");
				}
				info.append("\n");
			}
		}
	}
	
	/**
	 * Adds or removes one alias under a fixed alias type string and reports whether the agent call
	 * returned true.
	 */
	static class AliasTask extends AsyncTask<Void, Void, Boolean> 
	{
		public static final byte REMOVE = 1;
		public static final byte ADD = 0;
		
		String alias;
		/**
		 * The byte mode is widened to int here and compared against the byte constants in the
		 * switch below.
		 */
		int mode;
		
		public AliasTask(String aliasString, byte mode)
		{
			this.alias = aliasString;
			this.mode = mode;
		}

		@Override
		protected Boolean doInBackground(Void... arg0) 
		{
			try
			{
				switch(mode)
				{
				case ADD:
		            return mPushAgent.addAlias(alias,	"SINA_WEIBO");
				case REMOVE:
					return mPushAgent.removeAlias(alias, "SINA_WEIBO");
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Reached after an exception or an unknown mode, so false means either failure or
			// nothing done.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			// Boolean.TRUE.equals treats a null result as failure and logs only on success.
			if(Boolean.TRUE.equals(result))
			{
				Log.i(TAG, "alias was set successfully.");
			}
		}
	}
}
