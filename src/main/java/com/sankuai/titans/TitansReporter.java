package com.sankuai.titans;

import android.net.Uri;
import android.util.Log;

/**
 * The web container's timing reports: each named time, with the page it was taken for, goes to
 * the log.
 */
public final class TitansReporter {
    private static final TitansReporter INSTANCE = new TitansReporter();

    private TitansReporter() {
    }

    public static TitansReporter getInstance() {
        return INSTANCE;
    }

    public void reportTime(String name, Uri page, long millis) {
        Log.i("TitansReporter", name + " " + millis + "ms" + (page == null ? "" : " page=" + page));
    }
}
