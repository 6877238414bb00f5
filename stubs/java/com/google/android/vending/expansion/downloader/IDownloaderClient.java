/* Stand-in for the Play expansion-file downloader library: what a download client hears. */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
    int STATE_IDLE = 1;
    int STATE_COMPLETED = 2;
    int STATE_FAILED_UNLICENSED = 3;
    int STATE_FAILED_FETCHING_URL = 4;
    int STATE_FAILED_CANCELED = 5;
    int STATE_FAILED = 6;

    void onServiceConnected(Messenger m);

    void onDownloadStateChanged(int newState);

    void onDownloadProgress(DownloadProgressInfo progress);
}
