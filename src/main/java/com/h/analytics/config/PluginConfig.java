package com.h.analytics.config;

/**
 * Settings of the plug-in.
 */
public final class PluginConfig
{
	public static final int CONF_APPID = 10001;
	
	public static final String CONF_GA_TRACKING_ID = "UA-00000000-1";
	
	/**
	 * Address of the game's cloud; the system property "plane.cloud" overrides it.
	 */
	public static String CONF_CLOUD_URL = System.getProperty("plane.cloud", "http://127.0.0.1:8780/");
	
	public static String CONF_MORE_GAME_URL = CONF_CLOUD_URL + "more";
}
