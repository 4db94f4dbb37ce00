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
    /** Set by the config: upload the log whenever asked, not only after the upload gap. */
    public static volatile boolean isUploadWithConfig = false;
    private static final List<String> entries = new ArrayList<>();

    public static void w(String tag, String msg) {
        add(tag + " " + msg);
    }

    /** A record already in its final (JSON) form. */
    public static void wRaw(String tag, String raw) {
        add(tag + " " + raw);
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
