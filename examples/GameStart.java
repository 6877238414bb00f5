/*
 * Each screen is built from the Intent the previous one started, taken from the application's
 * shadow, so a step fails if the screen before it started nothing. Main-looper time is advanced
 * between steps so that posted delays fire. The download service, when requested, is started and
 * bound before the game activity goes past create. The last step filters the log by tag to show
 * what the Java side passed on.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.cocos2dx.ObbDownlaod.ObbDownloaderService;
import org.cocos2dx.TerransForce.SplashActivity;
import org.cocos2dx.TerransForce.TerransForce;
import org.cocos2dx.TerransForce.TipsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's start under Robolectric. It does the Android system's part only: launches the
 * launcher activity, taps it, grants what the splash asks for, lets the delays pass, starts each
 * activity and service that was asked for, and types an account into the login dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Its shadow records started activities and services and holds the granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        System.out.println("Screen: " + tips.getLocalClassName() + " (tap anywhere)");
        tips.getWindow().getDecorView().performClick();
        // The tips screen starts the splash only after 100 ms (GameTest checks this), so the
        // looper runs that long.
        idle(100);

        Intent toSplash = shadowOf(app).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        System.out.println("Screen: " + splash.getLocalClassName());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        System.out.println("  asks for: " + String.join(", ", request.requestedPermissions) + " -> granted");
        // The permissions are granted both in the app's shadow and in the result array, so the two
        // agree.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The splash starts the game 1400 ms after the grant, as GameTest checks.
        idle(1400);

        Intent toGame = shadowOf(app).getNextStartedActivity();
        // The activity is only created here; the later lifecycle steps wait until the download
        // service, if any, is set up, as in GameRunner.
        ActivityController<TerransForce> game = Robolectric.buildActivity(TerransForce.class, toGame).create();
        System.out.println("Screen: " + game.get().getLocalClassName() + " (from the splash: "
                + toGame.hasExtra("otherIntent") + ")");
        Intent download = shadowOf(app).getNextStartedService();
        if (download != null) {
            ServiceController<ObbDownloaderService> service =
                    Robolectric.buildService(ObbDownloaderService.class, download).create().startCommand(0, 1);
            // Registers the service's binder for its component, so a bind to ObbDownloaderService
            // is answered with it.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, ObbDownloaderService.class), service.get().onBind(download));
            System.out.println("  no expansion file: the download service started");
        }
        game.start().postCreate(null).resume().visible();
        idle(300);

        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + shadowOf(login).getTitle() + " (account: player1)");
        ((EditText) shadowOf(login).getView()).setText("player1");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);

        System.out.println("What reached the engine:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("cocos2d-x") || item.tag.equals("Cocos2dxHelper")) {
                System.out.println("  " + item.msg);
            }
        }
    }

    private static void idle(long millis) {
        // idleFor runs every task due within the given span of looper time; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
