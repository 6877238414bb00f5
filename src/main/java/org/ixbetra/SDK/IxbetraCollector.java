/*
 * Builds one device profile and reports it over HTTP, all on the caller's thread. collectInfo
 * first fills the base fields, then opens a throwaway offscreen EGL context to read GL strings and
 * limits, then calls sendInfo. A non-200 reply posts SEND_INFO_FAILED to IxbetraSDK, whose handler
 * calls resendInfo. A 200 reply stores a flag in local storage that makes IxbetraSDK.init skip
 * collection from then on.
 */
package org.ixbetra.SDK;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.microedition.khronos.egl.EGL10;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Gathers device and GPU details into one shared IxbetraDeviceInfo and posts it as a single Base64
 * query parameter. A failed post goes through the IxbetraSDK handler and is retried at most
 * MAX_RESEND_TIME times.
 */
public class IxbetraCollector {

    private static final String TAG = "[IxbetraSDK]";
    /**
     * Counts resendInfo calls for the whole process and is never reset, so the retry cap applies
     * to all sends together, not to each failed send.
     */
    private static int resendTime = 0;
    /**
     * Read once at class load from the ixbetra.collector.url system property, with a fallback. The
     * request path is appended directly, so the value must end with a slash.
     */
    private static String URL_HEAD = System.getProperty("ixbetra.collector.url", "http://collector.example:5000/");
    private static final int MAX_RESEND_TIME = 3;
    // EGL_CONTEXT_CLIENT_VERSION, not defined in EGL10
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * collectHardInfo fills this single shared profile and resendInfo sends the same object again,
     * so a retry reports what the first attempt collected.
     */
    private static IxbetraDeviceInfo deviceInfo = new IxbetraDeviceInfo();

    /**
     * Called by IxbetraSDK.init. It runs synchronously, GL context creation included, before the
     * report is handed to IxbetraHttp.
     */
    public static void collectInfo() {

        collectHardInfo();
    }

    private static void collectHardInfo() {
        if (deviceInfo == null) {
            new IxbetraDeviceInfo();
        }
        // Base fields are filled before GPU probing. If probing returns early, the GPU fields keep
        // their defaults and the report is still sent.
        collectBaseInfo(deviceInfo);
        collectGPUInfo(deviceInfo);

        sendInfo(deviceInfo);


    }

    /**
     * Needs IxbetraSDK.mCtx to be set. IxbetraSDK.init assigns it before calling collectInfo.
     */
    private static void collectBaseInfo(IxbetraDeviceInfo info) {
        info.model = android.os.Build.MODEL;
        info.systemVersion = android.os.Build.VERSION.RELEASE;
        info.onlyId = getMachineOnlyID();
        info.cpuModel = Build.CPU_ABI;
        info.packageName = IxbetraSDK.mCtx.getPackageName();
    }

    /**
     * Every result is kept in a local and copied into info only at the end, so an early return
     * leaves info's GPU fields unchanged.
     */
    private static void collectGPUInfo(IxbetraDeviceInfo info) {
        String gpuRender = "";
        String gpuVendor = "";
        String glVersion = "";
        boolean isSupportETC1 = false;
        boolean isSupportPVRTC = false;
        boolean isSupportATITC = false;
        boolean isSupportS3TC = false;
        boolean isSupportETC2 = false;
        boolean isSupportASTC = false;
        boolean isSupportNPOT = false;
        boolean isSupportVAO = false;
        int maxTextureSize = 0;
        int maxTextureUnits = 0;

        // API 17 and later use EGL14 and can try ES 3, 2 and then 1. Older devices take the EGL10
        // path, which asks only for an ES 1 context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] vers = new int[2];
            // vers receives the EGL major version at index 0 and the minor version at index 1.
            // Neither value is used afterwards.
            EGL14.eglInitialize(dpy, vers, 0, vers, 1);

            // Asks for an RGB, pbuffer-capable config that can render ES 2, and keeps only the
            // first match.
            int[] configAttr = {
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                    EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfig = new int[1];
            EGL14.eglChooseConfig(dpy, configAttr, 0, configs, 0, 1, numConfig, 0);

            EGLConfig config = configs[0];
            // The 64x64 offscreen pbuffer exists only so a context can be made current; nothing is
            // drawn to it.
            int[] surfAttr = {
                    EGL14.EGL_WIDTH, 64,
                    EGL14.EGL_HEIGHT, 64,
                    EGL14.EGL_NONE
            };
            EGLSurface surf = EGL14.eglCreatePbufferSurface(dpy, config, surfAttr, 0);

            // Tries client versions 3, 2 and 1 and stops at the first real context, so afterwards
            // version names the level actually created. Example: a device without ES 3 fails at 3
            // and succeeds at 2, leaving version == 2, so the ES 2 branch runs below.
            int version = 3;
            EGLContext ctx = null;
            for (; version > 0; --version) {
                int[] ctxAttrib = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, version,
                        EGL14.EGL_NONE
                };
                ctx = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT, ctxAttrib, 0);
                if (ctx != null && !ctx.equals(EGL14.EGL_NO_CONTEXT)) {
                    break;
                }
            }
            // No version produced a context, so the method returns before writing anything into
            // info.
            if (ctx == null || ctx.equals(EGL14.EGL_NO_CONTEXT)) {
                return;
            }

            // glGetString and glGetIntegerv answer only for the current context, so this call must
            // come before every query below.
            EGL14.eglMakeCurrent(dpy, surf, surf, ctx);

            // GL_VERSION is read through GLES10 for every level because the enum is the same in
            // each ES version.
            glVersion = GLES10.glGetString(GLES10.GL_VERSION);
            // Each extension check is a substring search of the space-separated extension list, so
            // a name that is the prefix of a longer name also matches.
            if (version == 3) {
                gpuRender = GLES30.glGetString(GLES10.GL_RENDERER);
                gpuVendor = GLES30.glGetString(GLES10.GL_VENDOR);
                String glExtensions = GLES30.glGetString(GLES10.GL_EXTENSIONS);

                if (glExtensions.indexOf("GL_OES_compressed_ETC1_RGB8_texture") != -1) {
                    isSupportETC1 = true;
                } else {
                    isSupportETC1 = false;
                }
                if (glExtensions.indexOf("GL_IMG_texture_compression_pvrtc") != -1) {
                    isSupportPVRTC = true;
                } else {
                    isSupportPVRTC = false;
                }
                if (glExtensions.indexOf("GL_ATI_texture_compression_atitc") != -1) {
                    isSupportATITC = true;
                } else {
                    isSupportATITC = false;
                }
                if (glExtensions.indexOf("GL_EXT_texture_compression_dxt1") != -1
                        || glExtensions.indexOf("GL_EXT_texture_compression_s3tc") != -1) {
                    isSupportS3TC = true;
                } else {
                    isSupportS3TC = false;
                }

                // ETC2 is core in OpenGL ES 3.0, so an ES 3 context reports it without any
                // extension check. ASTC still needs one of the three KHR extension names.
                isSupportETC2 = true;
                if (glExtensions.indexOf("GL_KHR_texture_compression_astc_hdr") == -1
                        && glExtensions.indexOf("GL_KHR_texture_compression_astc_ldr") == -1
                        && glExtensions.indexOf("GL_KHR_texture_compression_astc_sliced_3d") == -1) {
                    isSupportASTC = false;
                } else {
                    isSupportASTC = true;
                }
                if (glExtensions.indexOf("GL_OES_texture_npot") != -1) {
                    isSupportNPOT = true;
                } else {
                    isSupportNPOT = false;
                }
                if (glExtensions.indexOf("GL_OES_vertex_array_object") != -1) {
                    isSupportVAO = true;
                } else {
                    isSupportVAO = false;
                }
                // ret is reused for both queries, and each value is copied out of ret[0] before
                // the next call overwrites it.
                int[] ret = new int[1];
                GLES30.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, ret, 0);
                maxTextureSize = ret[0];
                GLES30.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, ret, 0);
                maxTextureUnits = ret[0];

            } else if (version == 2) {
                // The ES 2 branch runs the same probes as ES 3 but infers ETC2 only from one of
                // the OES ETC2 extension names. ASTC is not probed here, so it stays false.
                gpuRender = GLES20.glGetString(GLES10.GL_RENDERER);
                gpuVendor = GLES20.glGetString(GLES10.GL_VENDOR);
                String glExtensions = GLES20.glGetString(GLES10.GL_EXTENSIONS);

                if (glExtensions.indexOf("GL_OES_compressed_ETC1_RGB8_texture") != -1) {
                    isSupportETC1 = true;
                } else {
                    isSupportETC1 = false;
                }
                if (glExtensions.indexOf("GL_IMG_texture_compression_pvrtc") != -1) {
                    isSupportPVRTC = true;
                } else {
                    isSupportPVRTC = false;
                }
                if (glExtensions.indexOf("GL_ATI_texture_compression_atitc") != -1) {
                    isSupportATITC = true;
                } else {
                    isSupportATITC = false;
                }
                if (glExtensions.indexOf("GL_EXT_texture_compression_dxt1") != -1
                        || glExtensions.indexOf("GL_EXT_texture_compression_s3tc") != -1) {
                    isSupportS3TC = true;
                } else {
                    isSupportS3TC = false;
                }
                if (glExtensions.indexOf("OES_compressed_ETC2_RGB8_texture") == -1
                        && glExtensions.indexOf("OES_compressed_ETC2_sRGB8_texture") == -1
                        && glExtensions.indexOf("OES_compressed_ETC2_punchthroughA_RGBA8_texture") == -1
                        && glExtensions.indexOf("OES_compressed_ETC2_punchthroughA_sRGB8_alpha_texture") == -1
                        && glExtensions.indexOf("OES_compressed_ETC2_RGBA8_texture") == -1
                        && glExtensions.indexOf("OES_compressed_ETC2_sRGB8_alpha8_texture") == -1) {
                    isSupportETC2 = false;
                } else {
                    isSupportETC2 = true;
                }

                if (glExtensions.indexOf("GL_OES_texture_npot") != -1) {
                    isSupportNPOT = true;
                } else {
                    isSupportNPOT = false;
                }
                if (glExtensions.indexOf("GL_OES_vertex_array_object") != -1) {
                    isSupportVAO = true;
                } else {
                    isSupportVAO = false;
                }
                int[] ret = new int[1];
                GLES20.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, ret, 0);
                maxTextureSize = ret[0];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, ret, 0);
                maxTextureUnits = ret[0];
            } else if (version == 1) {
                gpuRender = GLES10.glGetString(GLES10.GL_RENDERER);
                gpuVendor = GLES10.glGetString(GLES10.GL_VENDOR);
                String glExtensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);

                if (glExtensions.indexOf("GL_OES_compressed_ETC1_RGB8_texture") != -1) {
                    isSupportETC1 = true;
                } else {
                    isSupportETC1 = false;
                }
                if (glExtensions.indexOf("GL_IMG_texture_compression_pvrtc") != -1) {
                    isSupportPVRTC = true;
                } else {
                    isSupportPVRTC = false;
                }
                if (glExtensions.indexOf("GL_ATI_texture_compression_atitc") != -1) {
                    isSupportATITC = true;
                } else {
                    isSupportATITC = false;
                }
                if (glExtensions.indexOf("GL_EXT_texture_compression_dxt1") != -1
                        || glExtensions.indexOf("GL_EXT_texture_compression_s3tc") != -1) {
                    isSupportS3TC = true;
                } else {
                    isSupportS3TC = false;
                }
                if (glExtensions.indexOf("GL_OES_texture_npot") != -1) {
                    isSupportNPOT = true;
                } else {
                    isSupportNPOT = false;
                }
                if (glExtensions.indexOf("GL_OES_vertex_array_object") != -1) {
                    isSupportVAO = true;
                } else {
                    isSupportVAO = false;
                }
                int[] ret = new int[1];
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, ret, 0);
                maxTextureSize = ret[0];
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_UNITS, ret, 0);
                maxTextureUnits = ret[0];

            }

            // The context is unbound before the surface and context are destroyed and the display
            // is terminated, so no probe state stays current on this thread.
            EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(dpy, surf);
            EGL14.eglDestroyContext(dpy, ctx);
            EGL14.eglTerminate(dpy);


        } else {
            // The pre-API 17 path uses the javax EGL10 binding and fills only renderer, vendor and
            // the ETC1, PVRTC, ATITC and S3TC flags. glVersion stays "", and the other flags and
            // both limits stay false and 0.
            EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
            javax.microedition.khronos.egl.EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            int[] vers = new int[2];
            egl.eglInitialize(dpy, vers);

            int[] configAttr = {
                    EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                    EGL10.EGL_LEVEL, 0,
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_NONE
            };
            javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[1];
            int[] numConfig = new int[1];
            egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig);

            javax.microedition.khronos.egl.EGLConfig config = configs[0];
            int[] surfAttr = {
                    EGL10.EGL_WIDTH, 64,
                    EGL10.EGL_HEIGHT, 64,
                    EGL10.EGL_NONE
            };
            javax.microedition.khronos.egl.EGLSurface surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr);

            // EGL10 has no constant for the client-version attribute, so the class constant is
            // used to request an ES 1 context.
            int[] ctxAttrib = {
                    EGL_CONTEXT_CLIENT_VERSION, 1,
                    EGL10.EGL_NONE
            };
            javax.microedition.khronos.egl.EGLContext ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);

            egl.eglMakeCurrent(dpy, surf, surf, ctx);
            gpuRender = GLES10.glGetString(GLES10.GL_RENDERER);
            gpuVendor = GLES10.glGetString(GLES10.GL_VENDOR);
            String glExtensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);

            if (glExtensions.indexOf("GL_OES_compressed_ETC1_RGB8_texture") != -1) {
                isSupportETC1 = true;
            } else {
                isSupportETC1 = false;
            }
            if (glExtensions.indexOf("GL_IMG_texture_compression_pvrtc") != -1) {
                isSupportPVRTC = true;
            } else {
                isSupportPVRTC = false;
            }
            if (glExtensions.indexOf("GL_ATI_texture_compression_atitc") != -1) {
                isSupportATITC = true;
            } else {
                isSupportATITC = false;
            }
            if (glExtensions.indexOf("GL_EXT_texture_compression_dxt1") != -1
                    || glExtensions.indexOf("GL_EXT_texture_compression_s3tc") != -1) {
                isSupportS3TC = true;
            } else {
                isSupportS3TC = false;
            }
            egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(dpy, surf);
            egl.eglDestroyContext(dpy, ctx);
            egl.eglTerminate(dpy);


        }

        // All results are copied in one block, so info changes only when probing reached this
        // point.
        info.gpuRender = gpuRender;
        info.gpuVendor = gpuVendor;
        info.glVersion = glVersion;
        info.isSupportETC1 = isSupportETC1;
        info.isSupportPVRTC = isSupportPVRTC;
        info.isSupportATITC = isSupportATITC;
        info.isSupportS3TC = isSupportS3TC;
        info.isSupportETC2 = isSupportETC2;
        info.isSupportASTC = isSupportASTC;
        info.isSupportNPOT = isSupportNPOT;
        info.isSupportVAO = isSupportVAO;
        info.maxTextureSize = maxTextureSize;
        info.maxTextureUnits = maxTextureUnits;
    }

    /**
     * Serializes info at the moment of the call, so a resend carries the shared object's current
     * contents.
     */
    private static void sendInfo(IxbetraDeviceInfo info) {
        try {
            String tmpStr = info.toString();
            // The default Base64 flags wrap the output with newlines, which would break the query
            // string, so they are stripped. URL_SAFE replaces + and / with - and _ but keeps =
            // padding. Example: the text "model=" encodes to bW9kZWw9.
            String encodedString = Base64.encodeToString(tmpStr.getBytes(), Base64.URL_SAFE)
                    .replace("\n", "");
            String url = URL_HEAD + "engine/collectInfo?info=" + encodedString;
            IxbetraHttp.RequestHttp(url,
                    new IxbetraHttp.ResponseCallback() {
                        @Override
                        public void onResponse(int responseCode) {
                            // Any code other than 200 counts as a failure and is routed through
                            // IxbetraSDK's handler instead of being retried here.
                            if (responseCode != 200) {
                                Message message = new Message();
                                message.what = IxbetraSDK.SEND_INFO_FAILED;
                                IxbetraSDK.sendMessage(message);
                                Log.i(TAG, "ResponseCode:" + responseCode);
                            } else {
                                // This key and value must match the check in IxbetraSDK.init. Once
                                // stored, later launches skip collection entirely.
                                IxbetraLocalStorage.setItem("COLLECT_INFO", "TRUE");
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // An exception while building or starting the request is only logged, and no retry is
            // scheduled for it.
            e.printStackTrace();
        }
    }

    /**
     * The counter is increased before the check, so calls 1, 2 and 3 each schedule a resend and
     * the fourth and later calls do nothing. Each resend waits 3 seconds on a new thread and then
     * sends the shared profile again without collecting anew.
     */
    public static void resendInfo() {
        resendTime++;
        if (resendTime <= MAX_RESEND_TIME && deviceInfo != null)
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(3000);
                        sendInfo(deviceInfo);
                    } catch (InterruptedException e) {
                        // If the wait is interrupted, this resend is skipped, but it has already
                        // been counted against the cap.
                        e.printStackTrace();
                    }
                }
            }.start();

    }

    /**
     * Joins up to five device identifiers and returns the MD5 of the result as 32 uppercase hex
     * characters. Each source is read in its own try, so one that throws adds "" instead of
     * stopping the method. A source that returns null adds the text "null", because Java string
     * concatenation prints null that way.
     */
    public static String getMachineOnlyID() {
        String szImei = "";
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) Cocos2dxActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The device ID is read only when READ_PHONE_STATE is granted; otherwise szImei stays
            // "".
            if (ActivityCompat.checkSelfPermission(IxbetraSDK.mCtx, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                szImei = TelephonyMgr.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            szImei = "";
        }
        // 硬件相关的//
        String m_szDevIDShort = "";
        try {
            // Two fixed digits followed by one digit per Build field, each being that field's
            // length mod 10, in this fixed field order. Example: a 12-character BRAND adds the
            // digit 2.
            m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                    + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                    + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                    + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 位
        } catch (Exception e) {
            e.printStackTrace();
            m_szDevIDShort = "";
        }
        // Android ID
        String m_szAndroidID = "";
        try {
            m_szAndroidID = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            m_szAndroidID = "";
        }
        // 无线局域网 mac相关的
        String m_szWLANMAC = "";
        try {
            WifiManager wm = (WifiManager) Cocos2dxActivity.getContext().getSystemService(Context.WIFI_SERVICE);
            m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            m_szWLANMAC = "";
        }
        // 蓝牙 mac mac相关的
        String m_szBTMAC = "";
        try {
            m_szBTMAC = BluetoothAdapter.getDefaultAdapter().getAddress();
        } catch (Exception e) {
            e.printStackTrace();
            m_szBTMAC = "";
        }

        // Changing the order or set of parts changes the hash for every device.
        String m_szLongID = szImei + m_szDevIDShort + m_szAndroidID + m_szWLANMAC + m_szBTMAC;
        // compute md5
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // MD5 always yields 16 bytes, which the loop below turns into 32 hex digits.
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        // get md5 bytes
        byte p_md5Data[] = m.digest();
        // create a hex string
        String m_szUniqueID = "";
        for (int i = 0; i < p_md5Data.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, and a value up to 0xF gets a
            // leading zero so each byte prints as two digits. Example: byte -1 becomes 255 and
            // prints ff, and 10 prints 0a.
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }   // hex string to uppercase
        m_szUniqueID = m_szUniqueID.toUpperCase();
        return m_szUniqueID;
    }
}
