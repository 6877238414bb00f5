package org.cocos2dx.ObbDownlaod;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * The game's expansion file download service; the work is the download library's.
 */
public class ObbDownloaderService extends DownloaderService {
}
