/* Stand-in for the HT SDK's JSON helper: a missing or non-numeric value gives the default. */
package com.zaltevel.common;

import org.json.JSONObject;

public class HTJSONHelper {
    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public static String getString(JSONObject json, String key) {
        return json.has(key) ? json.optString(key) : null;
    }
}
