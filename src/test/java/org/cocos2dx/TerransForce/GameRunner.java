/*
 * Helpers for GameTest. start brings up a fresh game activity as if the splash had launched it,
 * doing the system's part for the download service the activity may start. idle advances
 * main-looper time, and engineLog joins what was logged under the cocos2d-x tag.
 */
package org.cocos2dx.TerransForce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.ObbDownlaod.ObbDownloaderService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game activity as the splash does, doing the system's part for the download service. */
public class GameRunner {

    public static ActivityController<TerransForce> start() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the start as coming from the splash; GameTest shows that without it, an activity
        // that is not the task root finishes at once.
        TerransForce.CallFromSplash = true;
        ActivityController<TerransForce> game =
                Robolectric.buildActivity(TerransForce.class, new Intent(app, TerransForce.class)).create();
        Intent download = shadowOf(app).getNextStartedService();
        if (download != null) {
            ObbDownloaderService service = Robolectric.buildService(ObbDownloaderService.class, download)
                    .create().startCommand(0, 1).get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, ObbDownloaderService.class), service.onBind(download));
        }
        game.start().postCreate(null).resume().visible();
        // Clears the service start recorded by the bind, so a later check of started services
        // begins empty.
        shadowOf(app).clearStartedServices(); // the binding of the download service
        return game;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the engine stand-in received, one line each. */
    public static String engineLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2d-x")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }
}
