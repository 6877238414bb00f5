/* Stand-in for the HT SDK's map helper: a missing or non-numeric value gives the default. */
package com.zaltevel.common;

import java.util.Map;

public class HTMapHelper {
    public static int getInt(Map<String, String> map, String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(map, key).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static String getString(Map<String, String> map, String key) {
        return map == null ? null : map.get(key);
    }
}
