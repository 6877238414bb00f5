/*
 * Tests the checker plug-in HTExtension by calling it as a game would, then reading the text
 * report it writes under HTSpadeSDK on external storage. Before each test, host() does the host
 * SDK's part: game info with short name "tf" and every channel listener set, so onCreate's checks
 * pass unless a test clears one. The report has one numbered entry per checked method, in a fixed
 * order. Passed calls are marked normal; uncalled ones carry a warning or error level. A failed
 * call is followed by each broken rule on its own indented line, and a plug-in version line comes
 * last.
 */
package com.zaltevel.extension.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zaltevel.channel.HTChannel;
import com.zaltevel.channel.HTChannelDispatcher;
import com.zaltevel.common.HTDataCenter;
import com.zaltevel.model.HTGameInfo;
import com.zaltevel.model.HTPayInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HTExtensionTest {
    /**
     * Custom pay JSON that meets every rule checked in payRulesOnCustomJson; each case there
     * breaks one field of it.
     */
    private static final String GOOD_CUSTOM = "{\"user_balance\":5,\"vip_level\":1,\"role_level\":9,"
            + "\"user_party\":\"red\",\"is_pay_month\":0,\"coin_image_name\":\"gold.png\"}";
    private final HTExtension checker = new HTExtension();
    private final HTChannel channel = HTChannelDispatcher.getInstance().getChannel();

    /** The host SDK's part before onCreate: the game info and the listeners. */
    @Before
    public void host() {
        HTDataCenter.getInstance().mGameInfo = new HTGameInfo("Terrans Force", "tf");
        HTDataCenter.getInstance().mAppUpdateListener = new Object();
        channel.mLoginListener = channel.mLogoutListener = channel.mExitListener = channel.mPayListener = new Object();
    }

    /**
     * With GOOD_CUSTOM this payment (price 10, count 1) passes every pay check, as
     * fullGoodRunReportsEveryCallAsNormal shows.
     */
    private static HTPayInfo pay(String custom) {
        HTPayInfo info = new HTPayInfo();
        info.price = 10;
        info.count = 1;
        info.fixedMoney = 1;
        info.unitName = "gold";
        info.name = "100 gold";
        info.description = "a bag of gold";
        info.productId = "gold100";
        info.cpExtendInfo = "0";
        info.custom = custom;
        return info;
    }

    /** The newest report written for the game. */
    private static String report() throws Exception {
        return report("HTSpadeSDK/tf");
    }

    private static String report(String folder) throws Exception {
        File[] reports = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // File names sort as strings and the last one is read as the newest report; a folder with
        // no files ends the test with an exception.
        Arrays.sort(reports);
        return new String(Files.readAllBytes(reports[reports.length - 1].toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void fullGoodRunReportsEveryCallAsNormal() throws Exception {
        checker.onCreate(RuntimeEnvironment.getApplication());
        checker.onStart();
        checker.onResume();
        checker.onPause();
        checker.onRestart();
        checker.doLogin();
        checker.doLogout();
        checker.doPay(pay(GOOD_CUSTOM));
        checker.doExit();
        Map<String, String> role = new HashMap<String, String>();
        role.put("cp_server_id", "1");
        role.put("cp_server_name", "S1");
        role.put("role_id", "42");
        role.put("role_name", "hero");
        role.put("role_level", "9");
        role.put("is_new_role", "0");
        checker.onEnterGame(role);
        checker.onGameLevelChanged(10);
        checker.onStop();
        checker.onDestroy();
        String[] lines = report().split("\n");
        // The report follows this fixed order, not the call order above: onStart, called second,
        // is listed fourth.
        String[] methods = {"onCreate", "onPause", "onResume", "onStart", "onStop", "onDestroy", "onRestart",
                "doLogin", "doLogout", "doPay", "doExit", "onEnterGame", "onGameLevelChanged"};
        for (int i = 0; i < methods.length; i++) {
            assertEquals((i + 1) + "." + methods[i] + "调用正常", lines[i]);
        }
        assertEquals("插件版本：1.0Beta", lines[lines.length - 1]);
    }

    @Test
    public void methodsNeverCalledAreReportedAtTheirLevel() throws Exception {
        checker.onCreate(RuntimeEnvironment.getApplication());
        checker.onStop();
        String report = report();
        // Only onCreate was called. The never-called onPause is marked at warning level, while
        // doLogout and onEnterGame are errors.
        assertTrue(report, report.startsWith("1.onCreate调用正常\n2.onPause未调用-警告\n"));
        assertTrue(report, report.contains("\n9.doLogout未调用-错误\n"));
        assertTrue(report, report.contains("\n12.onEnterGame未调用-错误\n"));
    }

    @Test
    public void checksBeforeOnCreateOrARecreatedActivityKeepOneEntryPerMethod() throws Exception {
        // A doLogin before onCreate still counts, and the second onCreate adds no entry, so the
        // numbering still ends at 13, followed by a closing line.
        checker.doLogin();
        checker.onCreate(RuntimeEnvironment.getApplication());
        checker.onCreate(RuntimeEnvironment.getApplication());
        checker.onStop();
        String report = report();
        assertTrue(report, report.contains("\n8.doLogin调用正常\n") && report.contains("\n13.onGameLevelChanged未调用-错误\n请确认"));
    }

    @Test
    public void missingGameInfoIsReportedWithoutACrash() throws Exception {
        HTDataCenter.getInstance().mGameInfo = null;
        checker.onCreate(RuntimeEnvironment.getApplication());
        checker.onStop();
        // Without game info, the report is written straight into HTSpadeSDK, with no short-name
        // folder.
        String report = report("HTSpadeSDK");
        assertTrue(report, report.startsWith("1.onCreate调用不正确，异常为：\n  初始化游戏信息为空-错误\n  初始化游戏名为空-错误\n"));
    }

    @Test
    public void failedChecksAreListedOnePerLineAndStayAfterAPassingCall() throws Exception {
        channel.mLogoutListener = null;
        checker.onCreate(RuntimeEnvironment.getApplication());
        HTPayInfo bad = pay(GOOD_CUSTOM);
        bad.price = 0;
        bad.count = 0;
        // Both broken rules of this call are listed, and the passing doPay right after does not
        // replace them.
        checker.doPay(bad);
        checker.doPay(pay(GOOD_CUSTOM));
        // An empty role map breaks the server id rule, among others.
        checker.onEnterGame(new HashMap<String, String>());
        checker.onStop();
        String report = report();
        assertTrue(report, report.startsWith("1.onCreate调用不正确，异常为：\n  onCreate未设置登出监听，请在调用onCreate前设置-错误\n"));
        assertTrue(report, report.contains("10.doPay调用不正确，异常为：\n  单价不能小于或等于0-错误\n  数量不能小于或等于0-错误\n11."));
        assertTrue(report, report.contains("12.onEnterGame调用不正确，异常为：\n  服务器ID(HTKeys.KEY_CP_SERVER_ID)不能为空且正整形-错误\n"));
    }

    @Test
    public void payRulesOnCustomJson() throws Exception {
        String[][] cases = {
                {GOOD_CUSTOM.replace("\"vip_level\":1,", ""), "自定义信息-用户VIP等级"},
                {GOOD_CUSTOM.replace("\"is_pay_month\":0", "\"is_pay_month\":2"), "自定义信息-是否月卡支付"},
                {GOOD_CUSTOM.replace("gold.png", "gold.jpg"), "自定义信息-货币图片"},
                {"{not json", "自定义信息解析异常，请正确传入JSON值-错误"},
                {"", "自定义信息不能为空-错误"}};
        for (String[] rule : cases) {
            HTExtension checker = new HTExtension();
            checker.onCreate(RuntimeEnvironment.getApplication());
            checker.doPay(pay(rule[0]));
            checker.onStop();
            String report = report();
            assertTrue(rule[0] + "\n" + report, report.contains("10.doPay调用不正确，异常为：\n  " + rule[1]));
            // A short pause between runs, since report() reads only the file whose name sorts
            // last.
            Thread.sleep(2);
        }
    }
}
