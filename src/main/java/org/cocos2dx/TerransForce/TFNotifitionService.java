/*
 * A service that posts a notification whose text comes from a TFNotificationMessage. onStart reads
 * the message under TFBroadcastReceiver.SER_KEY, stores its text in mmessage and calls
 * showNotification at once. checkPushStatue and PushThread form a timed path over the static
 * mMessageList: when the head entry's mark is earlier than the current time, its text becomes
 * mmessage and the entry is removed. PushThread polls this every millisecond and shows a
 * notification on each success. showNotification reads mmessage, so that field must be set before
 * it is called.
 */
package org.cocos2dx.TerransForce;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.toilaminhchu.shg.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TFNotifitionService extends Service {
    /**
     * Static, so every instance of the service in the process shares this queue; entries are
     * removed only by checkPushStatue.
     */
    static List<TFNotificationMessage> mMessageList = new ArrayList<TFNotificationMessage>();
    /**
     * Text of the next notification, written by onStart and checkPushStatue and read by
     * showNotification.
     */
    String mmessage = "";
    Context context = this;

    public TFNotifitionService() {
        System.out.println("TFNotifitionService.TFNotifitionService()");
    }

    public TFNotifitionService(Context context) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("onCreate()" + mMessageList.size());
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent posts nothing.
        if (intent != null) {
            Serializable extra;
            try {
                // Same rules as the receiver: any RuntimeException, a missing extra or an extra of
                // another type ends the call without a notification.
                extra = intent.getSerializableExtra(TFBroadcastReceiver.SER_KEY);
            } catch (RuntimeException e) {
                return;
            }
            if (!(extra instanceof TFNotificationMessage)) {
                return;
            }
            TFNotificationMessage nm = (TFNotificationMessage) extra;

            mmessage = nm.getMessage();

            showNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Only the first queued message is checked against the current time
    public boolean checkPushStatue() {
        long curTimeMark = System.currentTimeMillis();
        boolean bStatus = false;

        if (mMessageList.size() > 0) {
            // Example: a head mark of 1000 with the clock at 1500 is due, so its text is taken and
            // the entry leaves the list. Later entries wait for later calls even if they are also
            // due.
            if (mMessageList.get(0).getMark() < curTimeMark) {
                mmessage = mMessageList.get(0).getMessage();
                mMessageList.remove(0);

                bStatus = true;
            }
        }

        return bStatus;
    }

    public class PushThread implements Runnable {
        @Override
        public void run() {
            System.out.println("TFNotifitionService.PushThread.run()" + mMessageList.size());

            while (true) {
                try {
                    // Sleeps 1 ms between checks, so each pass takes at most one message.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // if check push statue success
                if (checkPushStatue()) {
                    showNotification();
                }
            }
        }
    }

    public void showNotification() {
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.setClassName(this, "org.cocos2dx.TerransForce.TerransForce");
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 and no flags, so every notification shares one PendingIntent to the
        // game activity.
        PendingIntent pintent = PendingIntent.getActivity(this, 0, it, 0);

        Notification notification;
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("")
                .setContentText(mmessage)
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pintent);

        // Notification.Builder has no build() before Jelly Bean, so the older getNotification call
        // is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id is always R.string.app_name, so each new notification replaces the one still
        // shown instead of adding another.
        nm.notify(R.string.app_name, notification);
    }
}
