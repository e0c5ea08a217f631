/* Stand-in for UMeng push: one pushed message, its JSON as sent. */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
	private final JSONObject json;

	public UMessage(JSONObject json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
