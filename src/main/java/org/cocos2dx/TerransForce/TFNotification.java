/*
 * Runs a Cocos2d-x activity that loads the native TFNotification library and keeps the screen on.
 * onCreate stores the instance in mNotificationObj. The static pushMessage builds a
 * TFNotificationMessage, scales its mark by convert, and sends it to TFNotifitionService through
 * that stored instance's SerializeMethod.
 */
package org.cocos2dx.TerransForce;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class TFNotification extends Cocos2dxActivity {

    /**
     * Set in onCreate and dereferenced by pushMessage, so pushMessage needs an instance to have
     * been created first.
     */
    public static TFNotification mNotificationObj;

    public static final String SER_KEY = "org.cocos2dx.mangEngine.TFNotification.message";

    /**
     * Multiplier applied to the mark in pushMessage; for example, a mark of 30 is stored as 30000.
     */
    public static final int convert = 1000;

    static {
        // Loaded when the class is first initialized, before any instance or static method runs.
        System.loadLibrary("TFNotification");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("com.ea.product.TFNotification", "onCreate");

        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity's window is showing.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        mNotificationObj = this;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.e("com.ea.product.TFNotification", "onCreateView");
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TFNotification should create stencil buffer
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Packs the message under TFBroadcastReceiver.SER_KEY, the key TFNotifitionService.onStart
     * reads, and starts the service directly instead of sending a broadcast.
     */
    public void SerializeMethod(TFNotificationMessage nm) {
        Intent intent = new Intent();
        intent.setClass(this, TFNotifitionService.class);
        Bundle mBundle = new Bundle();

        mBundle.putSerializable(TFBroadcastReceiver.SER_KEY, nm);
        intent.putExtras(mBundle);

        this.startService(intent);
        System.out.println("Push notify message.");
    }

    public static void pushMessage(String msg, long mark, int id) {
        System.out.println("TFNotification.passFromJni()" + mark);

        TFNotificationMessage nmObj = new TFNotificationMessage();
        nmObj.setMessage(msg);
        nmObj.setMark(mark * convert);
        nmObj.setId(id);

        mNotificationObj.SerializeMethod(nmObj);
    }

    public static void removeNotification() {
        System.out.println("TFNotification.removeNotification()");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
