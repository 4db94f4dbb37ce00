package com.meituan.android.mrn.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file out of the app's assets.
 */
public final class AssetReader {

    private AssetReader() {
    }

    /**
     * Returns the asset's content as UTF-8 text. A missing or unreadable asset gives null, or
     * throws when {@code throwOnError} is set.
     */
    public static String read(Context context, String fileName, boolean throwOnError) {
        InputStream input = null;
        try {
            input = context.getAssets().open(fileName);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return output.toString("UTF-8");
        } catch (IOException e) {
            if (throwOnError) {
                throw new IllegalStateException("can't read asset " + fileName, e);
            }
            return null;
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }
}
