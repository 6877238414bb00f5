/* Stand-in for the Play expansion-file downloader library's download service. Its licence check
 * always refuses: nothing is downloaded and the client is told STATE_FAILED_UNLICENSED. */
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public abstract class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";
    private int mState = IDownloaderClient.STATE_IDLE;
    private Messenger mClient;
    private final Messenger mServiceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
                    // Flags are only logged, unlike the library's service, which keeps them for
                    // its downloads.
                    Log.i(TAG, "download flags " + msg.arg1);
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                    mClient = msg.replyTo;
                    notifyClient();
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
                    checkLicense();
                    break;
                default:
                    break;
            }
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLicense();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mServiceMessenger.getBinder();
    }

    private void checkLicense() {
        mState = IDownloaderClient.STATE_FAILED_UNLICENSED;
        notifyClient();
    }

    private void notifyClient() {
        if (mClient == null) {
            return;
        }
        try {
            mClient.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, mState, 0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
