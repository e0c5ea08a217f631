/*
 * Runnable that reports an exception hit, made of a description and a fatal flag, through the
 * facade's tracker and then logs it. Nothing is sent or logged while the tracker is null.
 */
package com.h.analytics;

import com.google.analytics.tracking.android.MapBuilder;
import com.h.analytics.util.PluginUtils;

class TrackExceptionTask implements Runnable
{
	final Facade facade;
	final String description;
	final boolean fatal;
	
	TrackExceptionTask(Facade facade, 
			String description, boolean fatal)
	{
		this.facade = facade;
		this.description = description;
		this.fatal = fatal;
	}
	@Override
	public void run()
	{
		if(facade.tracker != null)
		{
			facade.tracker.send(MapBuilder.createException(description, fatal).build());
			PluginUtils.println("TrackException : [" +
					description + "] , " + fatal);
		}
	}
}
