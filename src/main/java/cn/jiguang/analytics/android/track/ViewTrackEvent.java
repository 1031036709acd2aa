/*
 * Describes one tracked view event by path, track type codes, position and text, and converts it
 * to and from JSON. equals and hashCode use all four fields, with the type array compared element
 * by element. Two events built from separately parsed JSON therefore match when their contents
 * match.
 */
package cn.jiguang.analytics.android.track;

import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import encoding.TextEncoder;

public final class ViewTrackEvent {
	public final String viewPath;
	public final Integer[] trackTypes;
	public final String pos;
	public final String text;

	public ViewTrackEvent(String viewPath, Integer[] trackTypes, String pos, String text) {
		this.viewPath = viewPath;
		this.trackTypes = trackTypes;
		this.pos = pos;
		this.text = text;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ViewTrackEvent)) return false;

		final ViewTrackEvent that = (ViewTrackEvent) o;

		if (!viewPath.equals(that.viewPath)) return false;
		if (!Arrays.equals(trackTypes, that.trackTypes)) return false;
		if (pos != null ? !pos.equals(that.pos) : that.pos != null) return false;
		return text != null ? text.equals(that.text) : that.text == null;

	}

	@Override
	public final int hashCode() {
		int result = viewPath.hashCode();
		result = 31 * result + Arrays.hashCode(trackTypes);
		result = 31 * result + (pos != null ? pos.hashCode() : 0);
		result = 31 * result + (text != null ? text.hashCode() : 0);
		return result;
	}

	public static ViewTrackEvent fromJson(JSONObject json) {
		try {
			// view_path and track_types are required: getString or getJSONArray throws when either
			// is missing, and the catch then returns null.
			final String path = json.getString("view_path");

			final JSONArray typesJsonArray = json.getJSONArray("track_types");
			final Integer[] types = new Integer[typesJsonArray.length()];
			for (int i = 0; i < typesJsonArray.length(); i++) {
				types[i] = typesJsonArray.getInt(i);
			}
			// optString returns an empty string, not null, when pos or text is absent.
			final String pos = json.optString("pos");
			final String text = TextEncoder.decode(json.optString("text"));

			return new ViewTrackEvent(path, types, pos, text);
		} catch (Throwable ignored) {
		}

		return null;
	}

	public final JSONObject toJson() {
		try {
			final JSONObject eventJson = new JSONObject();
			eventJson.put("view_path", viewPath);
			JSONArray jsonArray = null;
			if (trackTypes != null && trackTypes.length != 0) {
				jsonArray = new JSONArray();
				for (Integer trackType : trackTypes) {
					jsonArray.put(trackType);
				}
			}
			// With no types, jsonArray stays null, and put with a null value removes the key, so
			// track_types is left out of the output.
			eventJson.put("track_types", jsonArray);

			if (!TextUtils.isEmpty(pos)) {
				eventJson.put("pos", pos);
			}
			if (!TextUtils.isEmpty(text)) {
				eventJson.put("text", text);
			}

			return eventJson;
		} catch (Throwable ignored) {
		}

		return null;
	}

}
