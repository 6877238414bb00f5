/*
 * Checks `IxbetraSDK`'s upload of device and GPU facts. `init` must send one info record of
 * comma-joined name=value pairs, then store `COLLECT_INFO` as "TRUE" in `IxbetraLocalStorage` so a
 * later `init` sends nothing. A `CollectorServer` on a free loopback port receives uploads for the
 * whole class; its URL is put in the system property `ixbetra.collector.url` before any test runs.
 * `waitFor` keeps idling the main looper because the SDK's handler runs there. The other tests
 * cover an ES2 fallback through a shadowed `EGL14`, resends to a server that always answers 500,
 * and `getMachineOnlyID`.
 */
package org.ixbetra.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.os.Looper;
import android.telephony.TelephonyManager;

import collector.CollectorServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.TerransForce.TFNotification;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CollectorTest {
    /**
     * Static and shared by all tests, so each test that counts uploads clears `received` first.
     */
    private static CollectorServer collector;

    @BeforeClass
    public static void startCollector() throws IOException {
        // Port 0 lets the system pick a free port; `getPort` reports the real one for the URL.
        collector = new CollectorServer(0);
        System.setProperty("ixbetra.collector.url", "http://127.0.0.1:" + collector.getPort() + "/");
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop();
    }

    /** Lets the main looper run the SDK's handler until the condition holds or the time is up. */
    private static boolean waitFor(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks every 50 ms, idling the main looper each round, until the condition holds or
        // `millis` pass.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check is returned, so a condition met right at the deadline still counts.
        return condition.getAsBoolean();
    }

    @Test
    public void initSendsDeviceAndGpuFactsOnceAndStoresTheFlag() throws Exception {
        collector.received.clear();
        IxbetraSDK.init(RuntimeEnvironment.getApplication());
        // Waiting on the stored flag rather than on `received` means the SDK has finished, and the
        // upload is expected to be recorded by then.
        assertTrue(waitFor(10000, () -> IxbetraLocalStorage.getItem("COLLECT_INFO").equals("TRUE")));
        String info = collector.received.get(0);
        // These fields must appear next to each other in this order.
        assertTrue(info, info.contains("packageName=com.toilaminhchu.shg,gpuRender=Stand-in GPU,gpuVendor=Stand-in Vendor"));
        assertTrue(info, info.contains("isSupportETC1=true,isSupportPVRTC=false"));
        // The record must end with the two texture limits, 4096 and 16.
        assertTrue(info, info.endsWith("maxTextureSize=4096,maxTextureUnits=16"));

        IxbetraSDK.init(RuntimeEnvironment.getApplication());
        // The half-second sleep gives a second upload time to arrive; the count must stay 1.
        Thread.sleep(500);
        assertEquals(1, collector.received.size());
    }

    /** A device without ES3: that context fails, and a device's EGL answers failure with a new no-context handle. */
    @Implements(EGL14.class)
    public static class ShadowEGL14WithoutES3 extends ShadowEGL14 {
        /**
         * An `EGLContext` handle whose native value is 0.
         */
        static EGLContext noContext() {
            return ReflectionHelpers.callConstructor(EGLContext.class, ClassParameter.from(long.class, 0L));
        }

        @Implementation
        protected static EGLContext eglCreateContext(EGLDisplay dpy, EGLConfig config, EGLContext share, int[] attribs, int offset) {
            // `attribs[offset + 1]` is the value after the first key, the client version when the
            // list starts with it. Version 3 fails; other requests go to Robolectric's shadow.
            return attribs[offset + 1] == 3 ? noContext() : ShadowEGL14.eglCreateContext(dpy, config, share, attribs, offset);
        }
    }

    @Test
    @Config(shadows = ShadowEGL14WithoutES3.class)
    public void deviceWithoutEs3IsQueriedThroughEs2() throws Exception {
        collector.received.clear();
        // The zero handle is installed as `EGL_NO_CONTEXT`, so the SDK can recognise the failure
        // when it compares against that constant. The `finally` block resets it whatever the
        // outcome.
        EGL14.EGL_NO_CONTEXT = ShadowEGL14WithoutES3.noContext();
        try {
            IxbetraSDK.init(RuntimeEnvironment.getApplication());
            assertTrue(waitFor(10000, () -> collector.received.size() == 1));
        } finally {
            EGL14.EGL_NO_CONTEXT = null;
        }
        String info = collector.received.get(0);
        // The ES2 path must still read the GPU name and report ETC2 as unsupported.
        assertTrue(info, info.contains("gpuRender=Stand-in GPU") && info.contains("isSupportETC2=false"));
    }

    @Test
    public void failingCollectorGetsThreeResendsAndNoMore() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                // Status 500 with length -1 sends no body.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        failing.start();
        Field urlHead = IxbetraCollector.class.getDeclaredField("URL_HEAD");
        urlHead.setAccessible(true);
        Object collectorUrl = urlHead.get(null);
        // The static `URL_HEAD` is swapped by reflection to point at the failing server; the saved
        // value is put back in `finally`.
        urlHead.set(null, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            IxbetraSDK.init(RuntimeEnvironment.getApplication());
            // Four requests are the first send plus three resends.
            assertTrue(waitFor(15000, () -> requests.get() == 4));
            // No fifth request may come within a further 3.5 s, so `waitFor` must return false.
            assertFalse(waitFor(3500, () -> requests.get() > 4));
            // After failure the flag must stay empty, so a later `init` will try again.
            assertEquals("", IxbetraLocalStorage.getItem("COLLECT_INFO"));
        } finally {
            urlHead.set(null, collectorUrl);
            failing.stop(0);
        }
    }

    @Test
    public void machineIdIsStableHexAndCountsTheImeiWhenPhoneStateIsGranted() {
        Activity game = Robolectric.buildActivity(TFNotification.class).setup().get();
        // The SDK reads the telephony service through `mCtx`, so the activity is set there.
        IxbetraSDK.mCtx = game;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        // Must be 32 upper-case hex digits and the same on a repeated call. A different IMEI must
        // change it, so the IMEI is part of its input.
        String id = IxbetraCollector.getMachineOnlyID();
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        assertEquals(id, IxbetraCollector.getMachineOnlyID());
        shadowOf(telephony).setDeviceId("490154203237518");
        assertNotEquals(id, IxbetraCollector.getMachineOnlyID());
    }
}
