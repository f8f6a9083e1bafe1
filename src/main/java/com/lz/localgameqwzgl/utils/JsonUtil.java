package com.lz.localgameqwzgl.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads of org.json values with a default instead of an exception. */
public class JsonUtil {

    public static int getIntInJson(JSONObject json, String key, int def) {
        if (json == null || !json.has(key)) {
            return def;
        }
        return json.optInt(key, def);
    }

    public static String getStringInJson(JSONObject json, String key, String def) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        return json.optString(key, def);
    }

    /** The object under key, or null. */
    public static JSONObject getJsonInJson(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    /** The array under key, or null. */
    public static JSONArray getJSONArrayInJson(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }
}
