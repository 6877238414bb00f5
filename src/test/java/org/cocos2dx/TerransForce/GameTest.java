/*
 * Tests the game's launch path and the game activity, moving main-looper time with GameRunner.idle
 * so delays are checked to the millisecond. Started activities are read back from the
 * application's shadow through nextActivity, which gives a class name or null. The launch tests
 * cover the tips screen and the splash's grant, denial, rationale and interrupted cases. The
 * GameRunner-based tests cover the views, the hot-update library, expansion-file state, screen
 * helpers and the exit dialog.
 */
package org.cocos2dx.TerransForce;

import static org.cocos2dx.TerransForce.GameRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes started activities in order and skips those without a component; returns null once
     * none is left.
     */
    private String nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) { // the system's permission screen
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }


    @Test
    public void tapOnTipsOpensSplash100msLater() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        tips.getWindow().getDecorView().performClick();
        // 99 ms is one short of the delay, so nothing has started yet; the next millisecond starts
        // the splash.
        idle(99);
        assertNull(nextActivity());
        idle(1);
        assertEquals(SplashActivity.class.getName(), nextActivity());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void splashStartsGame1400msAfterEveryPermissionIsGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        // A fresh int array is all zeros, which is PERMISSION_GRANTED, so all three permissions
        // count as granted.
        int[] granted = new int[3];
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(1399);
        assertNull(nextActivity());
        // Cleared just before the start, so the final assert shows that the splash itself sets the
        // flag when it starts the game.
        TerransForce.CallFromSplash = false;
        idle(1);
        assertEquals(TerransForce.class.getName(), nextActivity());
        assertTrue(TerransForce.CallFromSplash);
    }

    @Test
    public void splashWithPermissionsAlreadyGrantedStartsGameWithoutAsking() throws Exception {
        // The same three permissions the splash asks for, granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        Thread.sleep(200);
        idle(1400);
        assertEquals(TerransForce.class.getName(), nextActivity());
    }

    @Test
    public void deniedPermissionShowsClosingDialogOnlyWithRationale() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] phoneDenied = new int[3];
        // Only READ_PHONE_STATE is denied, at whatever index the splash put it; the others stay 0,
        // granted.
        phoneDenied[Arrays.asList(request.requestedPermissions).indexOf(Manifest.permission.READ_PHONE_STATE)] =
                PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, phoneDenied);
        idle(1400);
        // With no rationale to show, a denial brings neither a dialog nor the game.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextActivity());

        // With a rationale, the same denial brings a dialog whose positive button finishes the
        // splash without starting the game.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, phoneDenied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Nhắc nhở", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Đọc mã ký hiệu mobile"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1400);
        assertTrue(splash.isFinishing());
        assertNull(nextActivity());
    }

    @Test
    public void splashStartsNoGameAfterAnInterruptedRequestOrBesideTheClosingDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Empty arrays, as from an interrupted request, must not be taken as all granted.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        idle(1400);
        assertNull(nextActivity());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // A splash built while the rationale flag is already set shows the dialog at once and
        // requests nothing.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Đọc mã ký hiệu mobile"));
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void gameLoadsEngineAndAddsBannersOnTallScreens() {
        TerransForce game = GameRunner.start().get();
        assertFalse(TerransForce.CallFromSplash);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // On the default screen the content holds the game view's container and two more children;
        // the 640×360 landscape screen below holds only one.
        assertEquals(3, content.getChildCount());
        // The engine result callback is logged under cocos2d-x as "result=<code> desc=<text>".
        ZaltevelSdkManager.resultCallback(9, "engine loaded");
        assertTrue(GameRunner.engineLog().contains("result=9 desc=engine loaded"));

        // Qualifiers apply only to activities built afterwards, so a second start is needed.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        content = GameRunner.start().get().findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void hotUpdateLibraryIsCopiedIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The hot-update folder under external storage; the game library from java.library.path is
        // copied in as the update file.
        File debug = new File(Environment.getExternalStorageDirectory(), "playmore/" + app.getPackageName() + "/TFDebug");
        debug.mkdirs();
        File library = new File(System.getProperty("java.library.path"), "libTerransForce.so");
        Files.copy(library.toPath(), new File(debug, "libTerransForceUpdate.so").toPath());
        GameRunner.start();
        File loaded = new File(app.getDir("libs", 0), "libTerransForceUpdate.so");
        assertFalse(loaded.exists()); // shared storage is open to other apps

        // The same folder path under the app's internal files directory; from there, start copies
        // the library into the app's libs directory.
        debug = new File(app.getFilesDir(), "playmore/" + app.getPackageName() + "/TFDebug");
        debug.mkdirs();
        Files.copy(library.toPath(), new File(debug, "libTerransForceUpdate.so").toPath());
        GameRunner.start();
        assertTrue(loaded.isFile());
    }

    @Test
    public void gameStartedFromTheIconOutsideItsTaskFinishes() {
        TerransForce.CallFromSplash = false;
        // Neither from the splash nor the task root, so onCreate finishes the activity.
        ActivityController<TerransForce> game = Robolectric.buildActivity(TerransForce.class);
        shadowOf(game.get()).setIsTaskRoot(false);
        assertTrue(game.create().get().isFinishing());
    }

    @Test
    public void expansionFileStateReachesEngine() throws Exception {
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName());
        obbDir.mkdirs();
        // Named by the expansion-file convention main.<version>.<package>.obb, here version 1.
        File obb = new File(obbDir, "main.1." + app.getPackageName() + ".obb");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("assets/data.bin"));
            zip.write(1);
        }
        // Reset so that a value left by an earlier start cannot pass the check.
        Cocos2dxHelper.sGoogleObbState = "";
        GameRunner.start();
        assertEquals("", Cocos2dxHelper.sGoogleObbState);

        // Three bytes that are not a zip archive replace the file; once the looper runs, the state
        // becomes "-1".
        Files.write(obb.toPath(), new byte[] {1, 2, 3});
        GameRunner.start();
        idle(0);
        assertEquals("-1", Cocos2dxHelper.sGoogleObbState);

        // A missing file gives "-1" as well.
        obb.delete();
        Cocos2dxHelper.sGoogleObbState = "";
        GameRunner.start();
        idle(0);
        assertEquals("-1", Cocos2dxHelper.sGoogleObbState);
    }

    @Test
    public void screenHelpersActOnTheGame() {
        TerransForce game = GameRunner.start().get();
        // These helpers are static, yet they change the activity just started.
        TerransForce.disableDeviceSleep(true);
        assertTrue(game.getWindow().getDecorView().getKeepScreenOn());
        TerransForce.enableScreenAutoRotate(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, game.getRequestedOrientation());
        TerransForce.enableScreenAutoRotate(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, game.getRequestedOrientation());
        // Argument 1 gives reverse portrait and 0 gives landscape.
        TerransForce.setScreenOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, game.getRequestedOrientation());
        TerransForce.setScreenOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
    }

    @Test
    public void backOpensExitDialogWhoseButtonsStayOrQuit() {
        TerransForce game = GameRunner.start().get();
        // 300 ms of looper time pass before the newest dialog is read.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Kết thúc", shadowOf(exit).getTitle());
        assertEquals("Thoát game?", shadowOf(exit).getMessage());
        // The negative button only closes the dialog: the game keeps running and the process
        // lives.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
