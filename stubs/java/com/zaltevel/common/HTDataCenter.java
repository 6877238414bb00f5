/* Stand-in for the HT SDK: the game's info and update listener. */
package com.zaltevel.common;

import com.zaltevel.model.HTGameInfo;

public class HTDataCenter {
    private static final HTDataCenter sInstance = new HTDataCenter();
    public HTGameInfo mGameInfo;
    public Object mAppUpdateListener;

    public static HTDataCenter getInstance() {
        return sInstance;
    }
}
