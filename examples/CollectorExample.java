/*
 * Points IxbetraSDK at a local CollectorServer through the ixbetra.collector.url property before
 * init. It then waits until the COLLECT_INFO storage item becomes "TRUE" and prints it with the
 * count of requests received.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import collector.CollectorServer;

import org.cocos2dx.TerransForce.TFNotification;
import org.ixbetra.SDK.IxbetraLocalStorage;
import org.ixbetra.SDK.IxbetraSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device-info collector: starts the collector stand-in, then IxbetraSDK.init sends to it. */
@RunWith(RobolectricTestRunner.class)
public class CollectorExample {

    @Test
    public void collect() throws Exception {
        CollectorServer server = new CollectorServer(0);
        System.setProperty("ixbetra.collector.url", "http://127.0.0.1:" + server.getPort() + "/");
        // The collector reads the device through the running cocos2d-x activity.
        Activity game = Robolectric.buildActivity(TFNotification.class).setup().get();
        IxbetraSDK.init(game);
        // Polls at most 100 times, 100 ms apart (about 10 seconds), running posted main-looper
        // work each round. getItem gives "" for a key not yet set, so the comparison works before
        // the first write.
        for (int i = 0; i < 100 && !IxbetraLocalStorage.getItem("COLLECT_INFO").equals("TRUE"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("COLLECT_INFO=" + IxbetraLocalStorage.getItem("COLLECT_INFO")
                + ", requests received: " + server.received.size());
        server.stop();
    }
}
