/*
 * Answers device and environment questions: whether total memory marks a low-end device, whether
 * the system reports low memory and whether a network is connected, plus helpers for random
 * alphanumeric strings and a timestamp. The low-end check runs from isLowEndDevice through
 * checkLowEndDevice to readMemInfoValue, which scans /proc/meminfo, and the first answer is kept
 * in lowEndCache for later calls. The other methods are independent and query system services, the
 * random generator or the clock on every call. Each method first offers its arguments to the
 * PatchProxy redirect in quickRedirect and returns that result when the redirect claims the call.
 */
package com.sankuai.ehcore.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.support.annotation.RequiresPermission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.tools.Logger2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备相关工具
 *
 */
public final class DeviceUtil {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Null until isLowEndDevice first computes the answer; volatile, so a value written by one
     * thread is seen by other threads reading the field.
     */
    private static volatile Boolean lowEndCache;

    private static int readMemInfoValue() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "");
        }
        Pattern pattern = Pattern.compile("");
        // Reading /proc/meminfo is a disk read, so StrictMode's thread policy is relaxed here and
        // restored in the outer finally, even when reading throws.
        StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.allowThreadDiskReads();
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            try {
                BufferedReader reader = new BufferedReader(fileReader);
                try {
                    String line;
                    // only the first matching line is used
                    while ((line = reader.readLine()) != null) {
                        Matcher m = pattern.matcher(line);
                        if (m.find()) {
                            // Group 1 is parsed as an int; a value of 1024 or less ends the scan
                            // and falls through to the 0 result, as if nothing had been read.
                            String value = m.group(1);
                            int memValue = Integer.parseInt(value);
                            if (memValue > 1024) {
                                return memValue;
                            }
                            break;
                        }
                    }
                } finally {
                    // Closing the BufferedReader also closes the FileReader; the second close in
                    // the outer finally then has no effect.
                    reader.close();
                }
            } finally {
                fileReader.close();
            }
        } catch (Exception e) {
            // A missing file, a read error or a non-numeric group all end up here and yield 0,
            // which checkLowEndDevice treats as an unknown reading.
            Logger2.log(e.getMessage());
        } finally {
            StrictMode.setThreadPolicy(oldThreadPolicy);
        }
        return 0;
    }


    /**
     * The first call computes the answer through checkLowEndDevice and stores it; later calls
     * return the stored value without reading /proc/meminfo again.
     */
    public static boolean isLowEndDevice() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "");
        }
        if (lowEndCache == null) {
            lowEndCache = checkLowEndDevice();
        }
        return lowEndCache;
    }

    public static boolean isLowMemory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "");
        }
        // If the ActivityManager is unavailable, the new MemoryInfo is returned unfilled, and its
        // lowMemory field is false, so the method reports that memory is not low.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (null != activityManager) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo.lowMemory;
    }


    private static boolean checkLowEndDevice() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "");
        }
        int memInfoValue = readMemInfoValue();
        if (memInfoValue <= 0) {
            // A reading of 0 means readMemInfoValue failed or found nothing usable.
            return false; //default to not low-end if read failed
        }
        // Integer division by 1024 comes before the comparison; for a value in kB, as
        // /proc/meminfo lines are, this means about 1 GB or less: 1,049,599 gives 1024 and is
        // low-end, while 1,049,600 gives 1025 and is not.
        return memInfoValue / 1024 <= 1024;
    }

    /**
     * Returns true only when the connectivity service exists, an active network is present,
     * isConnected() is true and its state is CONNECTED; every other path returns false.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkConnected(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "");
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != mConnectivityManager) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (null != mNetworkInfo && mNetworkInfo.isConnected()) {
                NetworkInfo.State state = mNetworkInfo.getState();
                return state == NetworkInfo.State.CONNECTED;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds n characters; n of zero or less gives an empty string.
     */
    public static String randomString(int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(n)}, null, quickRedirect, true, "");
        }
        StringBuilder str = new StringBuilder();
        String charOrNum;
        Random random = new Random();
        for (int i = 0; i < n; i++) {
            // The "char" and "num" labels only select a branch; one of the two always matches, so
            // each iteration appends exactly one character, a digit or a letter with equal chance.
            charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 65 and 97 are the codes of 'A' and 'a'; adding 0 to 25 gives one of the 26
                // letters of the chosen case, so any single letter has probability 1/104 and any
                // digit 1/20.
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                str.append((char) (choice + random.nextInt(26)));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                str.append(String.valueOf(random.nextInt(10)));
            }
        }
        return str.toString();
    }

    public static String formatNow() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "");
        }
        // A fresh formatter on each call means no formatter state is shared between calling
        // threads; it uses the device's default time zone and locale with a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }
}
