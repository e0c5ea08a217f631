/*
 * Stand-in for UMeng's push agent: registers at once with a token of its own, and keeps the
 * channel, tags and aliases in memory.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;
	private final TagManager tagManager = new TagManager();
	public final Set<String> aliases = new HashSet<String>();
	private UmengNotificationClickHandler clickHandler;
	private String registrationId;
	private String channel;
	private boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/**
	 * Logs nothing here, unlike UMeng's push agent, whose debug mode turns on its log output.
	 */
	public void setDebugMode(boolean debug) {
	}

	/**
	 * Reports nothing, unlike UMeng's push agent, which uses this call to track that the app is
	 * active.
	 */
	public void onAppStart() {
	}

	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
		registrationId = UUID.randomUUID().toString();
		callback.onRegistered(registrationId);
	}

	public void disable(IUmengUnregisterCallback callback) {
		enabled = false;
		String old = registrationId;
		registrationId = null;
		callback.onUnregistered(old);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return registrationId != null;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}

	public void setMessageChannel(String channel) {
		this.channel = channel;
	}

	public String getMessageChannel() {
		return channel;
	}

	public TagManager getTagManager() {
		return tagManager;
	}

	public synchronized boolean addAlias(String alias, String type) {
		return aliases.add(type + ":" + alias);
	}

	public synchronized boolean removeAlias(String alias, String type) {
		return aliases.remove(type + ":" + alias);
	}
}
