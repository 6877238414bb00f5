package org.cocos2dx.TerransForce;

import android.app.Activity;

/**
 * Holds the game activity that the web views open in.
 */
public class TFWebView {
    private static Activity mActivity = null;

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }
}
