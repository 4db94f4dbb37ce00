/*
 * Caches splash entries fetched from the server in the default SharedPreferences and picks the one
 * to show. fetchSplashData requests data for the current screen size and location. A response with
 * items is turned back into JSON with Gson and stored under key_splash_data, with the fetch time
 * under key_fetch_time, and its image URLs are prefetched into Fresco's disk cache. needFetch
 * reads that stored time to throttle requests, and getActiveSplashItem parses JSON, as returned by
 * getSplashJson, to choose an item by time.
 */
package com.meituan.retail.app.android.ui.splash;

import android.app.AlarmManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.c.android.api.ISplashService;

import java.util.List;

public class SplashDataStore {

    public static void saveFetchTime(long fetchTime) {
        writeFetchTime(fetchTime);
    }

    public static void prefetchImages(List imgUrls) {
        cacheImages(imgUrls);
    }

    public static void saveSplashJson(String splashResponse) {
        writeSplashJson(splashResponse);
    }

    /**
     * Returns null when nothing was ever written, and the empty string after an empty response.
     */
    public static String getSplashJson() {
        return PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext())
                .getString("key_splash_data", null);
    }

    private static void writeSplashJson(String data) {
        PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext()).edit()
                .putString("key_splash_data", data).commit();
    }

    private static long getFetchTime() {
        // Defaults to 0 when no fetch has stored items, which makes needFetch return true.
        return PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext())
                .getLong("key_fetch_time", 0);
    }

    private static void writeFetchTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext()).edit()
                .putLong("key_fetch_time", time).commit();
    }

    public static void fetchSplashData(double latitude, double longitude) {
        String screenSize;
        Logger2.debugFormat("retail_splash", "fetchSplashData");

        Pair pair = ScreenUtils.getScreenSize(AppDelegate.getAppContext());
        // Joins the pair's two values with an underscore, so 1080 and 1920 become 1080_1920, which
        // is sent as the screen size.
        screenSize = pair.first + "_" + pair.second;
        Networks.create(ISplashService.class)
                .getSplashData(screenSize, latitude, longitude)
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onResponse(@Nullable Object response) {
                        handleSplashData((SplashData) response);
                    }

                    public void handleSplashData(@Nullable SplashData splashData) {
                        // A null or item-less response clears the stored JSON but leaves
                        // key_fetch_time as it was, so the throttle still counts from the last
                        // fetch that had items.
                        if (splashData == null || CollectionUtils.isEmpty(splashData.splashItems)) {
                            Logger2.debugFormat("retail_splash", "fetchSplashData onResponse data is empty");
                            SplashDataStore.saveSplashJson("");
                            return;
                        }
                        Gson gson = new Gson();
                        String splashData2 = gson.toJson(splashData);
                        Logger2.debugFormat("retail_splash", "fetchSplashData onResponse data:" +
                                splashData2);

                        // The fetch time is recorded only here, so only a response with items
                        // restarts the hour.
                        SplashDataStore.saveFetchTime(System.currentTimeMillis());
                        SplashDataStore.saveSplashJson(splashData2);
                        // Each item's url is queued into the disk cache so a later display can
                        // read the image from disk.
                        SplashDataStore.prefetchImages(splashData.splashItems);

                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult networkResult) {
                        // A failure changes nothing stored, so the previous JSON and fetch time
                        // stay in use.
                        Logger2.debugFormat("retail_splash", "fetchSplashData onFailed");
                    }
                });
    }

    public static boolean needFetch() {
        // With a last fetch at 1,000,000 ms and now at 4,600,000 ms, the difference is 3,600,000,
        // exactly INTERVAL_HOUR, so the result is true.
        long currentTime = System.currentTimeMillis();
        long fetchTime = getFetchTime();
        // Refetch once the last successful fetch is at least an hour old
        boolean needFetch = currentTime - fetchTime >= AlarmManager.INTERVAL_HOUR;
        Logger2.debugFormat("retail_splash", "needFetch now:" + currentTime + ", last:" + fetchTime + ", needFetch:" + needFetch);
        return needFetch;
    }

    private static void cacheImages(List<SplashItem> splashItems) {
        // handleSplashData reaches this only with a non-empty item list.
        ImagePipeline pipeline = Fresco.getImagePipeline();
        for (SplashItem splashItem : splashItems) {
            pipeline.prefetchToDiskCache(ImageRequest.fromUri(splashItem.url), null);
        }
    }

    // Returns the first item whose display window contains the current time
    public static SplashItem getActiveSplashItem(final String splashData) {
        // Null or empty input, including the value stored after an empty response, yields null
        // without parsing.
        if (TextUtils.isEmpty(splashData)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            SplashData splashData2 = gson.fromJson(splashData, SplashData.class);
            if (splashData2 != null && !CollectionUtils.isEmpty(splashData2.splashItems)) {
                long currentTimeMillis = System.currentTimeMillis();
                for (SplashItem splashItem : splashData2.splashItems) {
                    // Both bounds are inclusive and items are checked in list order, so with
                    // windows 100–200 and 150–300 at time 160 the first is returned.
                    if (currentTimeMillis >= splashItem.startTime
                            && currentTimeMillis <= splashItem.endTime) {
                        return splashItem;
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception is logged and treated as no active item.
            Logger2.error("retail_splash", "getSplashItem", e);
        }
        return null;
    }
}
