// Stand-in for the pay SDK's ID-card photo compressor (com.meituan.android.paybase.idcard.compress):
// shrinks a photo to at most 200 KB into the cache folder "ocr_cache", with the tree's
// identifycardrecognizer compressor.
package com.meituan.android.paybase.idcard.compress;

import android.content.Context;

import com.meituan.android.identifycardrecognizer.compress.CompressCallback;

import java.io.File;

public final class ImageCompressor {
    public static final String CACHE_DIR = "ocr_cache";
    private static final long MAX_SIZE = 200 * 1024;
    private final File dir;

    private ImageCompressor(Context context) {
        dir = new File(context.getCacheDir(), CACHE_DIR);
    }

    public static ImageCompressor getInstance(Context context) {
        return new ImageCompressor(context.getApplicationContext());
    }

    public void compress(String inputPath, CompressCallback callback) {
        dir.mkdirs();
        String out = new File(dir, "compressed_" + System.nanoTime() + ".jpg").getPath();
        new com.meituan.android.identifycardrecognizer.compress.ImageCompressor(inputPath, out, MAX_SIZE).compress(callback);
    }
}
