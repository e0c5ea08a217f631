/*
 * Runnable that sends an event hit through the facade's tracker and then logs it. The category is
 * always the configured app id turned into text, so callers supply only the action, label and
 * value.
 */
package com.h.analytics;

import com.google.analytics.tracking.android.MapBuilder;
import com.h.analytics.config.PluginConfig;
import com.h.analytics.util.PluginUtils;

class TrackEventTask implements Runnable
{
	final Facade facade;
	final String action;
	final String label;
	final Long value;
	
	TrackEventTask(Facade facade, 
			String action, String label, Long value)
	{
		this.facade = facade;
		this.action = action;
		this.label = label;
		this.value = value;
	}
	@Override
	public void run()
	{
		// A null tracker at run time skips both the send and the log line, so the event is lost
		// rather than queued.
		if(facade.tracker != null)
		{
			// the app id is used as the event category
			facade.tracker.send(MapBuilder.createEvent(
					String.valueOf(PluginConfig.CONF_APPID),
					action, label, value).build());
			PluginUtils.println("TrackEvent : [" +
					PluginConfig.CONF_APPID + "] , " +
					action + " , " + label + " , " + value);
		}
	}
}
