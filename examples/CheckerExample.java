/*
 * Runs the SDK checker plug-in from start to stop under Robolectric and prints the report it
 * leaves on external storage. The host's part comes first: game info and the channel listeners are
 * set before onCreate, because the plug-in inspects them there. Then come the lifecycle and SDK
 * calls, including a good payment and one at price 0. After onStop, the report is read from the
 * folder named after the game's short name.
 */
import android.os.Environment;

import com.zaltevel.channel.HTChannel;
import com.zaltevel.channel.HTChannelDispatcher;
import com.zaltevel.common.HTDataCenter;
import com.zaltevel.extension.checker.HTExtension;
import com.zaltevel.model.HTGameInfo;
import com.zaltevel.model.HTPayInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK checker: does the host SDK's part, calls the plug-in, prints the report it wrote. */
@RunWith(RobolectricTestRunner.class)
public class CheckerExample {

    @Test
    public void check() throws Exception {
        HTDataCenter.getInstance().mGameInfo = new HTGameInfo("Terrans Force", "tf");
        HTDataCenter.getInstance().mAppUpdateListener = new Object();
        HTChannel channel = HTChannelDispatcher.getInstance().getChannel();
        // One shared object fills all four channel listeners; HTExtensionTest shows that a null
        // one is reported as an onCreate failure.
        channel.mLoginListener = channel.mLogoutListener = channel.mExitListener = channel.mPayListener = new Object();

        HTExtension checker = new HTExtension();
        checker.onCreate(RuntimeEnvironment.getApplication());
        checker.onResume();
        checker.doLogin();
        HTPayInfo pay = new HTPayInfo();
        pay.price = 10;
        pay.count = 1;
        pay.fixedMoney = 1;
        pay.unitName = "gold";
        pay.name = "100 gold";
        pay.description = "a bag of gold";
        pay.productId = "gold100";
        pay.cpExtendInfo = "0";
        pay.custom = "{\"user_balance\":5,\"vip_level\":1,\"role_level\":9,\"user_party\":\"red\","
                + "\"is_pay_month\":0,\"coin_image_name\":\"gold.png\"}";
        checker.doPay(pay);
        // The same payment again at price 0, so the report's doPay entry lists the price failure.
        pay.price = 0;
        checker.doPay(pay);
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

        // "tf" is the short name given to HTGameInfo above; reports[0] needs the folder to hold at
        // least one file.
        File[] reports = new File(Environment.getExternalStorageDirectory(), "HTSpadeSDK/tf").listFiles();
        System.out.println(reports[0].getPath() + ":\n" + new String(Files.readAllBytes(reports[0].toPath()), "UTF-8"));
    }
}
