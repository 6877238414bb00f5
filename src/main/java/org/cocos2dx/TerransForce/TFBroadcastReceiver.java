/*
 * Receives a broadcast that carries a TFNotificationMessage under SER_KEY and passes the same
 * message, under the same key, to TFNotifitionService by starting it.
 */
package org.cocos2dx.TerransForce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

/**
 * For Notification
 */
public class TFBroadcastReceiver extends BroadcastReceiver {
    /**
     * Key shared by this receiver, TFNotification.SerializeMethod and TFNotifitionService.onStart
     * for the serialized message.
     */
    public static final String SER_KEY = "org.cocos2dx.TerransForceEngineTest.TerransForce.message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent it = new Intent();
        it.setClass(context, TFNotifitionService.class);

        Serializable extra;
        // Any RuntimeException while the extra is read drops the broadcast, as does a missing
        // extra or one of another type; in each case the service is not started.
        try {
            extra = intent.getSerializableExtra(SER_KEY);
        } catch (RuntimeException e) {
            return;
        }
        if (!(extra instanceof TFNotificationMessage)) {
            return;
        }
        TFNotificationMessage message = (TFNotificationMessage) extra;

        Log.v("MyService", String.valueOf(message.getMessage()));

        Bundle bundle = new Bundle();
        bundle.putSerializable(SER_KEY, message);
        it.putExtras(bundle);

        context.startService(it);
    }
}
