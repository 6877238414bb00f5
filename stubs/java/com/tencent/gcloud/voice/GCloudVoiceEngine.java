/* Stand-in for Tencent's GCloud voice engine (a service that can't be had here). */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {
    private static final GCloudVoiceEngine sInstance = new GCloudVoiceEngine();

    public static GCloudVoiceEngine getInstance() {
        return sInstance;
    }

    public int init(Context context, Activity activity) {
        Log.i("GCloudVoice", "voice engine started for " + activity.getLocalClassName());
        return 0;
    }
}
