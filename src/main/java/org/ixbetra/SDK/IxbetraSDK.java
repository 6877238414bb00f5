/*
 * init stores the context, opens local storage and runs device collection unless an earlier
 * successful report stored the done flag. A static handler turns SEND_INFO_FAILED messages into
 * collector resends.
 */
package org.ixbetra.SDK;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class IxbetraSDK {

    public static final int SEND_INFO_FAILED = 1;
	/**
	 * Built at class load with the no-argument Handler constructor, so it binds to the looper of
	 * the thread that first uses this class.
	 */
	private static final MyHandler mHandler = new MyHandler();

	private static class MyHandler extends Handler {
		@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_INFO_FAILED:
					IxbetraCollector.resendInfo();
                    break;
                default:
                    break;
            }
        }
	}

	public static void init(Context ctx) {
		mCtx = ctx;
		IxbetraLocalStorage.init(ctx);
		if(!IxbetraLocalStorage.getItem("COLLECT_INFO").equals("TRUE")) {
			IxbetraCollector.collectInfo();
		}
    }

	public static Context mCtx = null;

	public static void sendMessage(Message message) {
		mHandler.sendMessage(message);
	}

}
