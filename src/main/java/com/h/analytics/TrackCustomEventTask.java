/*
 * Runnable that sends one event hit through the facade's tracker, using the category, action,
 * label and value given by the caller, and then logs it.
 */
package com.h.analytics;

import com.google.analytics.tracking.android.MapBuilder;
import com.h.analytics.util.PluginUtils;

class TrackCustomEventTask implements Runnable
{
	final Facade facade;
	final String category;
	final String action;
	final String label;
	final Long value;
	
	TrackCustomEventTask(Facade facade,
			String category, String action, String label, Long value)
	{
		this.facade = facade;
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}
	@Override
	public void run()
	{
		// The tracker is read when run executes, not when the task is built. A task created before
		// the tracker exists still sends if it runs afterwards, and it is skipped silently
		// otherwise.
		if(facade.tracker != null)
		{
			facade.tracker.send(MapBuilder.createEvent(category, action, label, value).build());
			PluginUtils.println("TrackEvent : [" + category + "] , " + action + " , " + label + " , " + value);
		}
	}
}
