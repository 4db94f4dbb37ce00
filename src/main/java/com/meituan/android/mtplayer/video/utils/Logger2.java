package com.meituan.android.mtplayer.video.utils;

import android.util.Log;

/**
 * The player's log, under one tag.
 */
public final class Logger2 {
    private static final String TAG = "MTPlayer";

    private Logger2() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
