/*
 * Checks that a message the game schedules ends as a notification that opens the game.
 * `pushMessage` sets an alarm, and the test fires it by handing the alarm's saved intent to
 * `TFBroadcastReceiver`, which must start `TFNotifitionService`. `runStartedService` then runs
 * that service and reads what it posted. The other tests cover repeating intervals, one alarm per
 * distinct text, the older `TFNotification` path that starts the service directly, and intents
 * that carry no message.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.toilaminhchu.shg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Does the system's part for a started service, then gives the notification it posted. */
    private Notification runStartedService() {
        // Takes the oldest started-service intent not yet taken, so each call sees the next start.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(TFNotifitionService.class, start).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post under the `R.string.app_name` id; a post under any other
        // id reads as null here.
        return shadowOf(manager).getNotification(R.string.app_name);
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void gamePushMessageAlarmEndsInNotificationThatOpensGame() {
        GameRunner.start();
        long before = System.currentTimeMillis();
        TerransForce.pushMessage("Năng lượng đã đầy", 60, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        // Repeat mode 1 must give a one-shot alarm, shown by interval 0.
        assertEquals(0, alarm.interval);
        // A delay of 60 seconds becomes 60000 ms counted from the call. With the call at T, the
        // trigger must fall between T+60000 and now+60000.
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);

        // Passing the `PendingIntent`'s saved intent to the receiver plays the part of the alarm
        // going off.
        new TFBroadcastReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent()); // the alarm fires
        Notification notification = runStartedService();
        assertEquals("Năng lượng đã đầy", shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Resolving the tap intent proves it targets the `TerransForce` activity.
        assertEquals(TerransForce.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
    }

    @Test
    public void repeatedMessageSetsRepeatingAlarm() {
        GameRunner.start();
        TerransForce.pushMessage("Quà mỗi ngày", 30, 3);
        // Repeat mode 3 with 30 seconds must give a repeating alarm every 30 * 1000 = 30000 ms.
        assertEquals(30000, nextAlarm().interval);
    }

    @Test
    public void eachMessageKeepsItsOwnAlarm() {
        GameRunner.start();
        TerransForce.pushMessage("Năng lượng đã đầy", 60, 1);
        TerransForce.pushMessage("Quà mỗi ngày", 30, 1);
        TerransForce.pushMessage("Quà mỗi ngày", 40, 1);
        // Three pushes with two distinct texts must leave two alarms. The second "Quà mỗi ngày"
        // replaces its alarm instead of adding one, even with another delay.
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void olderActivityHandsMessageStraightToService() {
        Robolectric.buildActivity(TFNotification.class).setup();
        // No alarm is fired on this path: the service must already have been started by the call
        // itself.
        TFNotification.pushMessage("Chào mừng trở lại", 5, 7);
        assertEquals("Chào mừng trở lại", shadowOf(runStartedService()).getContentText());
    }

    @Test
    public void broadcastOrStartWithoutMessageShowsNothing() {
        // The `SER_KEY` extra holds a plain `String`, not a message, so no service may start.
        new TFBroadcastReceiver().onReceive(app, new Intent(app, TFBroadcastReceiver.class)
                .putExtra(TFBroadcastReceiver.SER_KEY, "not a message"));
        assertNull(shadowOf(app).getNextStartedService());

        // A start intent without the extra must post nothing; `size` counts every posted
        // notification.
        Robolectric.buildService(TFNotifitionService.class, new Intent(app, TFNotifitionService.class))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
