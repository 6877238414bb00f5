package org.ixbetra.SDK;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage that outlives the process, kept in SharedPreferences. init must run first.
 */
public class IxbetraLocalStorage {
    private static SharedPreferences mPreferences = null;

    public static void init(Context ctx) {
        mPreferences = ctx.getSharedPreferences("IxbetraLocalStorage", Context.MODE_PRIVATE);
    }

    /**
     * An absent key gives "", never null.
     */
    public static String getItem(String key) {
        return mPreferences.getString(key, "");
    }

    public static void setItem(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
