/* Stand-in for the HT SDK's log. */
package com.zaltevel.common;

import android.util.Log;

public class HTLog {
    private static final String TAG = "HTSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
