package com.meituan.android.common.locate.mtbf.impl;

import android.content.SharedPreferences;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One report to send, tried through its strategies in order until one succeeds; the count of
 * sent reports is kept in the preferences.
 */
public class UploadContext<T> {
    private final T data;
    private final SharedPreferences prefs;
    private final List<UploadStrategy<T>> strategies = new ArrayList<>();

    public UploadContext(T data, SharedPreferences prefs) {
        this.data = data;
        this.prefs = prefs;
    }

    public void insertStrategy(UploadStrategy<T> strategy) {
        if (strategy != null) {
            strategies.add(strategy);
        }
    }

    public boolean doStrategy() {
        for (UploadStrategy<T> s : strategies) {
            try {
                if (s.upload(data)) {
                    if (prefs != null) {
                        prefs.edit().putInt("crash_upload_count", prefs.getInt("crash_upload_count", 0) + 1).apply();
                    }
                    return true;
                }
            } catch (Exception e) {
                LogUtils.log(e);
            }
        }
        return false;
    }
}
