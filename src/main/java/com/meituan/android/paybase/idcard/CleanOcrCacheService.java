package com.meituan.android.paybase.idcard;

import android.app.IntentService;
import android.content.Intent;

import com.meituan.android.paybase.idcard.compress.ImageCompressor;

import java.io.File;

/**
 * Deletes the ID-card flow's photos (the cache folder "ocr_cache") once the flow ends.
 */
public class CleanOcrCacheService extends IntentService {

    public CleanOcrCacheService() {
        super("CleanOcrCache");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        delete(new File(getCacheDir(), ImageCompressor.CACHE_DIR));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        f.delete();
    }
}
