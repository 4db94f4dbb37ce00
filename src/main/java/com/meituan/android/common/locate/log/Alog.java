package com.meituan.android.common.locate.log;

import android.location.Location;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own event log: warnings and delivered fixes, kept in memory (newest 100) for the log
 * upload.
 */
public class Alog {
    private static final int MAX = 100;
    private static final List<String> entries = new ArrayList<>();

    public static void w(String tag, String msg) {
        add(tag + " " + msg);
    }

    public static void wLoc(String tag, Location location) {
        if (location == null) {
            return;
        }
        add(tag + " " + location.getProvider() + " " + location.getLatitude() + "," + location.getLongitude()
                + " acc=" + location.getAccuracy() + " t=" + location.getTime());
    }

    private static void add(String line) {
        LogUtils.d(line);
        synchronized (entries) {
            entries.add(line);
            while (entries.size() > MAX) {
                entries.remove(0);
            }
        }
    }

    /** The kept entries, oldest first; clear empties the log. */
    public static List<String> drain(boolean clear) {
        synchronized (entries) {
            List<String> copy = new ArrayList<>(entries);
            if (clear) {
                entries.clear();
            }
            return copy;
        }
    }
}
