/* Stand-in for UMeng push's tags: kept in memory; each change answers the tags that remain. */
package com.umeng.message.tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagManager {
	public static class Result {
		private final JSONObject json;

		public Result(JSONObject json) {
			this.json = json;
		}

		@Override
		public String toString() {
			return json.toString();
		}
	}

	private final Set<String> tags = new LinkedHashSet<String>();

	public synchronized Result add(String... added) throws Exception {
		tags.addAll(Arrays.asList(added));
		return remaining();
	}

	public synchronized Result delete(String... deleted) throws Exception {
		tags.removeAll(Arrays.asList(deleted));
		return remaining();
	}

	public synchronized Result reset() throws Exception {
		tags.clear();
		return remaining();
	}

	private Result remaining() throws Exception {
		return new Result(new JSONObject().put("tags", new JSONArray(tags)));
	}

	public synchronized List<String> list() {
		return new ArrayList<String>(tags);
	}
}
