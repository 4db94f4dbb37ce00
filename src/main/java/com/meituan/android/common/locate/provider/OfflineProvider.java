/*
 * Static registry for the offline data downloader, offline seek and offline user data downloader
 * implementations, so other code can fetch whichever one was plugged in. Each getter returns null
 * until its setter is called, a later set replaces the earlier value, and nothing here
 * synchronizes access.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.android.common.locate.offline.IOfflineDataDownloader;
import com.meituan.android.common.locate.offline.IOfflineSeek;
import com.meituan.android.common.locate.offline.IOfflineUserDataDownloader;

public class OfflineProvider {

    /**
     * Shared by every caller; passing null to the setter clears it.
     */
    private static IOfflineDataDownloader offlineDataDownloader;

    public static IOfflineDataDownloader getOfflineDataDownloader() {
        return offlineDataDownloader;
    }

    public static void setOfflineDataDownloader(IOfflineDataDownloader offlineDataDownloader) {
        OfflineProvider.offlineDataDownloader = offlineDataDownloader;
    }

    private static IOfflineSeek offlineSeek;

    public static IOfflineSeek getOfflineSeek() {
        return offlineSeek;
    }

    public static void setOfflineSeek(IOfflineSeek offlineSeek) {
        OfflineProvider.offlineSeek = offlineSeek;
    }
    private static IOfflineUserDataDownloader offlineUserDataDownloader;

    public static IOfflineUserDataDownloader getOfflineUserDataDownloader() {
        return offlineUserDataDownloader;
    }

    public static void setOfflineUserDataDownloader(IOfflineUserDataDownloader offlineUserDataDownloader) {
        OfflineProvider.offlineUserDataDownloader = offlineUserDataDownloader;
    }

}
