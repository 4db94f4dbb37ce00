/*
 * Decides when to fetch offline cell and Wi-Fi positioning data around a GPS fix, and stores each
 * response as a .bin file under the app's files/offline directory. onLocationGot turns the fix
 * into geohashes of precision 6 (cell) and 7 (wifi) and counts hits per geohash in two separate
 * maps. A repeat hit goes to downloadByClient, which checks a daily size cap, a five-minute gap
 * and Wi-Fi, records timestamps, then queues one background task that requests the center cell and
 * its neighbours. post builds each GET URL and adds the response size to a daily total, and
 * writeBinToFile saves the body, keeping it only if its header and trailer markers check out. The
 * static preferences set by the constructor hold these counters, so they must be initialised
 * before any download path runs.
 */
package com.meituan.android.common.locate.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.LocateSdkVersionProvider;
import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class OfflineDataDownloader {

    private static final String TAG = "OfflineDataDownloader ";
    /**
     * 2 MiB, or 2,097,152 bytes, compared against the per-day DownloadedData counter by
     * reachDownloadMax.
     */
    private static final long DOWNLOAD_DATA_LIMIT = 1024 * 1024 * 2;
    /**
     * 10 MiB, or 10,485,760 bytes. Once the offline directory holds this much, writeBinToFile
     * returns before reading the response body.
     */
    private static final long STORAGE_DATA_LIMIT = 1024 * 1024 * 10;
    private static final long MIN_DOWNLOAD_GAP = 5 * 60 * 1000;
    /**
     * The value the first four bytes of a downloaded file must decode to, through getIntFrom4Ba,
     * for the file to be kept.
     */
    private static final int CHECK_HEAD_RESULT = 10440;

    /**
     * Created lazily by getInstance. A later call reuses it, and that call's arguments are
     * ignored.
     */
    private static OfflineDataDownloader instance;
    /**
     * Base of every request URL. post appends "location=" directly after the trailing '?'.
     */
    private String Url;

    private Context context;
    private HttpClient httpClient;
    private final Object postLock = new Object();

    /**
     * Hit counts keyed by 6-character geohash. Entries are only added or incremented here, never
     * removed.
     */
    private HashMap<String, Integer> cellMap;
    private HashMap<String, Integer> wifiMap;
    /**
     * Static, and reassigned by each constructor call. It holds DownloadedData, lastDownTime and
     * one lastDownTime<type> key per type.
     */
    private static SharedPreferences preferences;

    public static synchronized OfflineDataDownloader getInstance(Context context, HttpClient httpClient) {
        if (instance == null) {
            instance = new OfflineDataDownloader(context, httpClient);
        }
        return instance;
    }

    /**
     * With a null context it returns early, leaving context, httpClient and preferences unset, so
     * later download calls would fail on them.
     */
    public OfflineDataDownloader(Context context, HttpClient httpClient) {
        Url = "https://apimobile.example/locate/v2/sdk/station?";
        cellMap = new HashMap<String, Integer>();
        wifiMap = new HashMap<String, Integer>();
        if (context == null) {
            LogUtils.d(TAG + "context is null");
            return;
        }
        this.context = context;
        this.httpClient = httpClient;
        preferences = context.getSharedPreferences("offline", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized on the instance so the hit maps are updated one caller at a time. Missing
     * gpslat or gpslng extras default to 0.0. The type argument is reused in post, where gsm
     * becomes type=1 and cdma type=2.
     */
    public synchronized void onLocationGot(Location location, String type) {
        if (location == null) {
            return;
        }
        LogUtils.d(TAG + "onLocationGot");
        Bundle bundle = location.getExtras();
        double gpsLat = bundle.getDouble("gpslat", 0.0d);
        double gpsLng = bundle.getDouble("gpslng", 0.0d);
        String cellGeohash = Geohash.from(gpsLat, gpsLng, 6).toBase32String();
        LogUtils.d(TAG + "gpsLat: " + gpsLat + " gpsLng: " + gpsLng);
        downloadOfflineData(type, cellGeohash, cellMap);
        // Wi-Fi data is always keyed by the finer 7-character geohash and counted in its own map.
        downloadOfflineData("wifi", Geohash.from(gpsLat, gpsLng, 7).toBase32String(), wifiMap);
    }

    /**
     * The first sighting of a geohash only records a count of 1 and downloads nothing. From the
     * second sighting on, the count is bumped and download attempts follow.
     */
    private void downloadOfflineData(String type, String geohashCode, HashMap<String, Integer> map) {
        LogUtils.d(TAG + "downloadOfflineData");
        if (map.containsKey(geohashCode)) {
            LogUtils.d(TAG + "containsKey: " + geohashCode);
            int hitTime = map.get(geohashCode) + 1;
            map.put(geohashCode, hitTime);
            LogUtils.d(TAG + "geohash: " + geohashCode + " hit times: " + hitTime);
            // Counts sorted in descending order, so the loop visits at most the three most-hit
            // geohashes.
            LinkedHashMap<String, Integer> linkedHashMap = sortMapByValue(map);
            Iterator<String> iterator = linkedHashMap.keySet().iterator();
            int rank = 0;
            //top 3
            while (iterator.hasNext() && rank < 3) {
                String geohash = iterator.next();
                int value = linkedHashMap.get(geohash);
                LogUtils.d(TAG + "rank " + (rank + 1) + " geoHash " + geohash + " useTimes " + value);
                rank++;
                // Every stored count is at least 1, so each iteration calls downloadByClient with
                // the current geohashCode. For example, a map {a:3, b:1} gives two calls. Only the
                // first can pass the gap check, because it stores lastDownTime<type> before
                // returning.
                if (value >= 1) {
                    downloadByClient(httpClient, type, geohashCode);
                }
            }
        } else {
            map.put(geohashCode, 1);
            LogUtils.d(TAG + "hit " + geohashCode + " times 1");
        }
    }

    /**
     * Reads the counter that post accumulates. downloadByClient zeroes it on a new day before this
     * check runs.
     */
    private synchronized boolean reachDownloadMax() {
        long downloadedData = preferences.getLong("DownloadedData", 0);
        if (downloadedData >= DOWNLOAD_DATA_LIMIT) {
            return true;
        }
        return false;
    }

    private void downloadByClient(HttpClient client, final String type, String geohashCode) {
        if (client == null) {
            LogUtils.d(TAG + "client is null");
            return;
        }
        // lastDownTime is shared by all types. If it falls on an earlier day than now, the daily
        // byte counter restarts at 0.
        long lastDownTime = preferences.getLong("lastDownTime", 0);
        if (!LocationUtils.isSameDay(lastDownTime, System.currentTimeMillis())) {
            preferences.edit().putLong("DownloadedData", 0).apply();
        }
        // MIN_DOWNLOAD_GAP is 5 * 60 * 1000 = 300000 ms, so at most one batch of each type starts
        // every five minutes.
        if (System.currentTimeMillis() - preferences.getLong("lastDownTime" + type, 0) < MIN_DOWNLOAD_GAP) {
            LogUtils.d(TAG + "gap is too short");
            return;
        }
        // Downloads are attempted only while Wi-Fi is connected. This check follows the gap check,
        // so a skipped attempt here leaves the timestamps untouched.
        if (!LocationUtils.isWifiConnected(this.context)) {
            LogUtils.d(TAG + "wifi unconnected");
            return;
        }
        if (reachDownloadMax()) {
            LogUtils.d(TAG + "reachDownloadMax");
            return;
        }
        // Timestamps are written before any request runs, so the five-minute gap starts even if
        // every request later fails.
        preferences.edit().putLong("lastDownTime", System.currentTimeMillis()).putLong("lastDownTime" + type, System.currentTimeMillis()).apply();
        // Slot 0 is the center cell and the loop fills the next slots with its neighbours from
        // getAdjacent, giving one batch for the area around the fix.
        Geohash center = Geohash.from(geohashCode);
        Geohash[] geoArray = new Geohash[9];
        geoArray[0] = center;
        final Geohash[] adjacent = center.getAdjacent();
        for (int i = 0; i < adjacent.length; i++) {
            geoArray[i + 1] = adjacent[i];
        }
        // The cells are requested one after another inside a single pool task, and each request
        // also waits on postLock.
        LocateThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                for (Geohash geoHash : geoArray) {
                    if (!TextUtils.isEmpty(type)) {
                        post(client, geoHash.toBase32String(), type);
                    }
                }
            }
        });
    }

    /**
     * Runs under postLock, so requests from different batches run one at a time and the DownloadedData
     * read-and-add is not interleaved.
     */
    private void post(final HttpClient client, final String geoHashCode, final String type) {
        synchronized (postLock) {
        try {
            StringBuffer str = new StringBuffer();
            str.append(Url);
            // Requests use the cell's center point, with each decimal part cut (not rounded) to
            // six digits. For example, 39.90876543 becomes 39.908765, while a value like 116.4
            // stays as it is.
            final Geohash geohash = Geohash.from(geoHashCode);
            Coordinate coordinate = geohash.getCenter();
            String lat = "" + coordinate.getLatitude();
            String lng = "" + coordinate.getLongitude();
            String[] latStrings = lat.split("\\.");
            String[] lngStrings = lng.split("\\.");
            if (latStrings.length > 1) {
                lat = latStrings[0] + "." + (latStrings[1].length() > 6 ? latStrings[1].substring(0, 6) : latStrings[1]);
            }
            if (lngStrings.length > 1) {
                lng = lngStrings[0] + "." + (lngStrings[1].length() > 6 ? lngStrings[1].substring(0, 6) : lngStrings[1]);
            }
            str.append("location=").append(lat).append(",").append(lng);
            // Any type other than gsm, cdma or wifi sends no type parameter.
            if (!TextUtils.isEmpty(type)) {
                if ("gsm".equals(type)) {
                    str.append("&type=").append("1");
                } else if ("cdma".equals(type)) {
                    str.append("&type=").append("2");
                } else if ("wifi".equals(type)) {
                    str.append("&type=").append("3");
                }
            }
            // If a file for this cell and type already exists, its train time, read by
            // OfflineSeek, is added to the query.
            if (isFileExist(geoHashCode, type)) {
                str.append("&traintime=").append(OfflineSeek.getTrainTime(context.getFilesDir().getAbsolutePath() + "/offline/" + geoHashCode + "." + type + ".bin"));
            }
            LocateSdkVersionProvider provider = LocateSdkVersionProvider.getInstance();
            str.append("&client_source=").append(provider.getAppPackageName() + provider.getAppVersion());
            LogUtils.d(TAG + "url: " + str.toString());
            HttpGet httpGet = new HttpGet(str.toString());
            httpGet.addHeader("X-Stream-Response", "1");
            httpGet.addHeader("parse", "false");
            try {
                org.apache.http.HttpResponse response = client.execute(httpGet);
                org.apache.http.StatusLine statusLine = response.getStatusLine();
                // Data is written only when the HTTP status is 200 and an X-StatusCode header
                // equals "200". If that header repeats, the last one seen wins.
                if (statusLine.getStatusCode() == 200) {
                    String statusCode = null;
                    org.apache.http.Header[] headers = response.getAllHeaders();
                    for (org.apache.http.Header header : headers) {
                        LogUtils.d(TAG + " header name :" + header.getName() + "header value: " + header.getValue());
                        if ("X-StatusCode".equals(header.getName())) {
                            statusCode = header.getValue();
                        }
                    }
                    if ("200".equals(statusCode)) {
                        LogUtils.d(TAG + "download offline data success " + geoHashCode + " " + type);
                        InputStream inputStream = response.getEntity().getContent();
                        writeBinToFile(inputStream, geoHashCode, type);
                    } else {
                        LogUtils.d(TAG + "download offline data failed " + geoHashCode + " " + type + " " + statusCode);
                    }
                } else {
                    LogUtils.d(TAG + "request offline data service failed");
                }
                // Every response that reaches this point is counted, including failed ones. An
                // unknown length (-1) adds 0, so a body of 500,000 bytes on top of 1,800,000 gives
                // 2,300,000, which makes reachDownloadMax return true on the next batch.
                long currentDownloaded = preferences.getLong("DownloadedData", 0) + Math.max(0, response.getEntity().getContentLength());
                preferences.edit().putLong("DownloadedData", currentDownloaded).apply();
                // Releases the entity stream. The body was already read if it was written to a
                // file.
                response.getEntity().consumeContent();
            } catch (IOException e) {
                LogUtils.d(TAG + "download exception: " + e.getMessage());
            }
        } catch (Throwable t) {
            LogUtils.d(TAG + "post exception: " + t.getMessage());
        }
        }
    }

    /**
     * The size cap applies only when the offline directory already exists. getBinFile then creates
     * the directory and file as needed, and a file that fails checkFileComplete is deleted, so
     * partial writes are not kept.
     */
    private void writeBinToFile(InputStream inputStream, String geoHashCode, String type) {
        File offlineDir = new File(context.getFilesDir(), "offline");
        if (offlineDir != null && offlineDir.exists()) {
            long totalSize = getTotalSizeOfFilesInDir(offlineDir);
            if (totalSize >= STORAGE_DATA_LIMIT) {
                LogUtils.d(TAG + "offline data has reached max");
                return;
            }
            File fileCheck = new File(offlineDir.getAbsolutePath() + "\\" + geoHashCode + "." + type + ".bin");
            if (fileCheck.exists() && fileCheck.length() != 0) {
                fileCheck.delete();
                LogUtils.d(TAG + fileCheck.getAbsolutePath() + " has been deleted");
            }
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(getBinFile(geoHashCode, type));
            byte[] buffer = new byte[4096];
            int readLength = -1;
            while ((readLength = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, readLength);
            }
            outputStream.close();
            inputStream.close();
            LogUtils.d(TAG + "write bin to file success " + geoHashCode);
        } catch (Exception e) {
            LogUtils.d("write bin to file error " + geoHashCode);
        }
        // A body cut short during copying, or one that threw mid-write, usually lacks the trailer
        // marker and ends up deleted here.
        if (!checkFileComplete(geoHashCode, type)) {
            LogUtils.d(TAG + "checkFileComplete failed " + geoHashCode);
            File binFile = getBinFile(geoHashCode, type);
            binFile.delete();
        } else {
            LogUtils.d(TAG + "checkFileComplete success");
        }
    }

    /**
     * Builds the same path as getBinFile but creates nothing, so it returns false for a cell and
     * type not yet downloaded.
     */
    private boolean isFileExist(String geoHashCode, String type) {
        if (TextUtils.isEmpty(geoHashCode)) {
            LogUtils.d(TAG + "getFile type is null");
            return false;
        }
        File file = new File(context.getFilesDir().getAbsolutePath() + "/offline/" + geoHashCode + "." + type + ".bin");
        return file.exists();
    }

    /**
     * A file counts as complete when its first four bytes decode to 10440 and its last four to
     * Integer.MAX_VALUE. A file shorter than four bytes makes the seek offset negative, and the
     * exception is caught and reported as false.
     */
    private boolean checkFileComplete(String geoHashCode, String type) {
        File binFile = getBinFile(geoHashCode, type);
        if (binFile == null || !binFile.exists()) {
            return false;
        }
        byte[] headerCheckBytes = new byte[4];
        byte[] tailCheckBytes = new byte[4];
        boolean headResult = false;
        boolean tailResult = false;
        try {
            RandomAccessFile file = new RandomAccessFile(binFile, "r");
            file.read(headerCheckBytes, 0, 4);
            file.seek(binFile.length() - 4);
            file.readFully(tailCheckBytes);
            headResult = LocationUtils.getIntFrom4Ba(headerCheckBytes) == CHECK_HEAD_RESULT;
            tailResult = Integer.MAX_VALUE == LocationUtils.getIntFrom4Ba(tailCheckBytes);
            if (headResult && tailResult) {
                return true;
            }
        } catch (Throwable t) {
            LogUtils.d(TAG + "checkFileComplete exception: " + t.getMessage() + "file name: " + binFile.getName());
        }
        return false;
    }

    /**
     * Sums file lengths recursively. A directory that cannot be listed contributes 0.
     */
    private long getTotalSizeOfFilesInDir(final File file) {
        if (file.isFile()) {
            return file.length();
        }
        final File[] children = file.listFiles();
        long total = 0;
        if (children != null)
            for (final File child : children) {
                total += getTotalSizeOfFilesInDir(child);
            }
        return total;
    }

    /**
     * As a side effect it creates the offline directory and an empty file, so existence alone does
     * not mean data was written. It returns null for an empty geohash.
     */
    private File getBinFile(String geoHashCode, String type) {
        if (TextUtils.isEmpty(geoHashCode)) {
            LogUtils.d(TAG + "getFile type is null");
            return null;
        }
        File offlineDir = new File(context.getFilesDir(), "offline");
        if (!offlineDir.exists()) {
            offlineDir.mkdir();
        }
        File file = new File(offlineDir, geoHashCode + "." + type + ".bin");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Returns a new map ordered by value, highest first. Collections.sort is stable, so equal
     * counts keep their source iteration order. Null or empty input gives an empty map.
     */
    public LinkedHashMap<String, Integer> sortMapByValue(Map<String, Integer> oriMap) {
        LinkedHashMap<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        if (oriMap == null || oriMap.isEmpty()) {
            return sortedMap;
        }
        List<Map.Entry<String, Integer>> entryList = new ArrayList<Map.Entry<String, Integer>>(oriMap.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<String, Integer>>() {

            @Override
            public int compare(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2) {
                int value1 = 0, value2 = 0;
                try {
                    value1 = entry1.getValue();
                    value2 = entry2.getValue();
                } catch (NumberFormatException e) {
                    value1 = 0;
                }
                //降序
                return value2 - value1;
            }
        });
        // Copying into a LinkedHashMap keeps the sorted order for the caller's iteration.
        Iterator<Map.Entry<String, Integer>> iter = entryList.iterator();
        Map.Entry<String, Integer> tmpEntry = null;
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        return sortedMap;
    }
}
