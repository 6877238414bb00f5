/* Stand-in for the cocos2d-x engine's Cocos2dxHelper: records and logs the expansion file state
 * that the engine would show. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    public static String sGoogleObbState = "";

    public static void setGooGleObbState(String state) {
        sGoogleObbState = state;
        Log.i(TAG, "Google Obb state: " + state);
    }

    public static void resetGoogleObbFile() {
        Log.i(TAG, "Google Obb file reset");
    }
}
