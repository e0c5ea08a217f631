/* Stand-in for UMeng push's tracker: records the messages whose clicks it is told of. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UTrack {
	private static final UTrack instance = new UTrack();
	public final List<String> clicks = Collections.synchronizedList(new ArrayList<String>());

	public static UTrack getInstance(Context context) {
		return instance;
	}

	public void trackMsgClick(UMessage msg) {
		clicks.add(msg.toString());
	}
}
