/*
 * Runnable that records a screen view through the facade's tracker, skipping everything while the
 * tracker is null.
 */
package com.h.analytics;

import com.google.analytics.tracking.android.MapBuilder;
import com.h.analytics.config.PluginConfig;
import com.h.analytics.util.PluginUtils;

class TrackViewTask implements Runnable
{
	final Facade facade;
	final String screenName;
	
	TrackViewTask(Facade facade, String screenName)
	{
		this.facade = facade;
		this.screenName = screenName;
	}
	@Override
	public void run()
	{
		if(facade.tracker != null)
		{
			// The screen name is set on the tracker itself before the app-view hit is sent, so it
			// stays in place for later hits on that tracker.
			facade.tracker.set("&cd", screenName);
			facade.tracker.send(MapBuilder.createAppView().build());
			PluginUtils.println("TrackView : [" +
					PluginConfig.CONF_APPID +
					"] , " + screenName);
		}
	}
}
