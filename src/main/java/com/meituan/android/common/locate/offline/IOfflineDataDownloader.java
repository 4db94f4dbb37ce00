package com.meituan.android.common.locate.offline;

import android.content.Context;
import android.location.Location;

import okhttp3.OkHttpClient;

/**
 * Fetches the offline data around each good network fix; plugged in by the host.
 */
public interface IOfflineDataDownloader {
    void onLocationGot(Context context, OkHttpClient httpClient, Location location, String radioType);
}
