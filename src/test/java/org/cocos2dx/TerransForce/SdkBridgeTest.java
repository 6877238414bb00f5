/*
 * Checks the bridge classes `ZaltevelSdkManager` and `SohaGameSdkManager` against a `SohaSDK`
 * whose login is a dialog. Results of login, logout and payment must reach the engine as lines
 * read through `engineLog`, each with a `functionId`, a result code and a description. Codes seen
 * here: 1 login success, 2 login failure, 3 logout, 5 payment success. Tests let queued work run
 * with `idle(ms)`, whose times add up across calls. `signIn` fills in the latest dialog and
 * presses its positive button; `unpaid` clears the paid switch after each test so it cannot leak
 * into the next.
 */
package org.cocos2dx.TerransForce;

import static org.cocos2dx.TerransForce.GameRunner.engineLog;
import static org.cocos2dx.TerransForce.GameRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vn.soha.game.sdk.SohaSDK;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        SohaSDK.setPaysForTest(false);
    }

    /** Types the account into the login dialog that is showing and signs in. */
    private static AlertDialog signIn(String account) {
        // Assumes the login dialog is the latest one shown; its title must be "Đăng nhập".
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Đăng nhập", shadowOf(login).getTitle());
        ((EditText) shadowOf(login).getView()).setText(account);
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // `idle(0)` runs only work already due, so the login result is handled before `signIn`
        // returns.
        idle(0);
        return login;
    }

    @Test
    public void gameStartOpensLoginWhoseResultReachesEngine() {
        GameRunner.start();
        ZaltevelSdkManager.init("lua", 42);
        // 300 ms of idle time lets the login dialog open after `init`.
        idle(300);
        signIn("player1");
        // Id 42 is the one given to `init`, so the callback must carry the caller's id.
        assertTrue(engineLog().contains("functionId=42 result=1 desc=LOGIN_IN_SUCESS"));
        assertEquals("player1", ZaltevelSdkManager.getuserid());
        assertFalse(ZaltevelSdkManager.gettoken().isEmpty());
        assertTrue(ZaltevelSdkManager.isLogined(false));

        ZaltevelSdkManager.login();
        idle(300);
        // A blank account " " must fail: result 2 reaches the engine, a toast starts with "Login
        // failed, reason: ", and `startGame` then returns false.
        signIn(" ");
        assertTrue(engineLog().contains("result=2 desc=LOGIN_IN_FAIL"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed, reason: "));
        assertFalse(ZaltevelSdkManager.startGame());
    }

    @Test
    public void logoutReachesEngine() {
        GameRunner.start();
        ZaltevelSdkManager.loginOut();
        idle(300);
        assertTrue(engineLog().contains("result=3"));
        assertFalse(ZaltevelSdkManager.isLogined(false));
    }

    @Test
    public void paymentReachesEngine3sAfterItIsPaidAndNeverUnpaid() {
        GameRunner.start();
        ZaltevelSdkManager.pay(100, 1, 1, 1, "gold", "p1", "s1", "0");
        // Unpaid, not even 3300 ms of idle time brings result 5.
        idle(3300);
        assertFalse(engineLog().contains("result=5"));

        SohaSDK.setPaysForTest(true);
        ZaltevelSdkManager.pay(100, 1, 1, 1, "gold", "p1", "s1", "1");
        // Paid, result 5 must be absent after 3299 ms and present after one more, at 3300 ms in
        // all.
        idle(3299);
        assertFalse(engineLog().contains("result=5"));
        idle(1);
        assertTrue(engineLog().contains("result=5 desc=PAY_SUCESS"));
    }

    @Test
    public void enterGameGivesRoleToSdk() {
        GameRunner.start();
        ZaltevelSdkManager.enterGame("s1", "Server 1", "r42", "Hero", "9", "1");
        // Only the first line logged under the tag SohaSDK is checked.
        assertEquals("role Hero (r42) level 9 on server s1", ShadowLog.getLogsForTag("SohaSDK").get(0).msg);
    }

    @Test
    public void linksOpenAView() {
        GameRunner.start();
        ZaltevelSdkManager.openUrl("https://example.org/event");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/event", view.getDataString());
        ZaltevelSdkManager.openQQ("12345");
        // The QQ link puts the given number in `uin`.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void screenshotIsSavedToGalleryAndScanned() throws Exception {
        GameRunner.start();
        // An 8x8 PNG in the cache directory serves as the screenshot to copy.
        File shot = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ZaltevelSdkManager.saveImageToGallery(shot.getPath());
        // The copy must land as exactly one non-empty file in `glshot` under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "glshot").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + saved[0].getAbsolutePath(), scan.getDataString());
    }

    @Test
    public void olderBridgeLogsInOnCallersThreadAndOpensLoginAgain() {
        // `get()` yields the `TerransForce` activity, which the older bridge's `init` takes.
        TerransForce game = GameRunner.start().get();
        SohaGameSdkManager.init(game);
        SohaGameSdkManager.login();
        // Unlike the `ZaltevelSdkManager` tests, no `idle(300)` comes first, so `login` must show
        // its dialog at once.
        AlertDialog first = signIn("player2");
        assertTrue(engineLog().contains("SohaGameSdkManager.callBack functionId=0 result=1"));
        assertEquals("player2", SohaGameSdkManager.getuserid());
        // After a successful sign-in, a new login dialog, not the first one, must be showing.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
