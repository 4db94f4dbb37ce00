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

    /** Whether the folder holds a whole bundle: its description and its script. */
    public static boolean isValid(java.io.File folder) {
        return folder != null && new java.io.File(folder, com.meituan.android.mrn.engine.MRNBundle.META).isFile()
                && new java.io.File(folder, com.meituan.android.mrn.engine.MRNBundle.INDEX).isFile();
    }

    /** Copies a folder with all it holds; with {@code overwrite} a folder already at the target is replaced. */
    public static void copyDirectory(java.io.File from, java.io.File to, boolean overwrite) throws java.io.IOException {
        if (from == null || !from.isDirectory() || to == null) {
            throw new java.io.IOException("no folder to copy: " + from);
        }
        if (to.exists()) {
            if (!overwrite) {
                throw new java.io.IOException("already there: " + to);
            }
            deleteFile(to);
        }
        to.mkdirs();
        java.io.File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        for (java.io.File child : children) {
            java.io.File target = new java.io.File(to, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, target, overwrite);
            } else {
                java.nio.file.Files.copy(child.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(java.io.File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        java.io.File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (java.io.File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
