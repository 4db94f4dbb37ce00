/*
 * Helpers for share images: one strips the "/w.h/" segment from an image URL, the other writes a
 * bitmap as JPEG into the app's external cache and returns the file path. Each method first lets
 * PatchProxy hand the call to changeQuickRedirect.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ShareImageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String normalizeImageUrl(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e3fdc00a5667b3c2c6f5ea09a56eface", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "e3fdc00a5667b3c2c6f5ea09a56eface");
        } else if (TextUtils.isEmpty(url)) {
            // Null and empty URLs both give an empty string, never null.
            return "";
        } else {
            // Every occurrence is replaced, e.g. "a/w.h/b.jpg" becomes "a/b.jpg".
            return url.replace("/w.h/", "/");
        }
    }

    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        Object[] args = {context, bitmap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3f9ce79eda1ac22a328ad5e9d2066a66", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "3f9ce79eda1ac22a328ad5e9d2066a66");
        }
        // Needs a context and external storage in the "mounted" state; otherwise null is returned.
        if (context == null || !Environment.getExternalStorageState().equals("mounted")) {
            return null;
        }
        File externalCacheDir = context.getExternalCacheDir();
        // The name is "appshare_" plus the current time in hex milliseconds plus ".jpg", so two
        // saves in the same millisecond write to the same file.
        String format = String.format("%s_%s%s", new Object[]{"appshare", Long.toHexString(new Date().getTime()), ".jpg"});
        File file = new File(externalCacheDir, format);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
        }
        FileOutputStream fileOutputStream = null;
        String absolutePath;
        try {
            fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 70; a null bitmap throws here, which the catch below turns into a
            // null return after closing the stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            fileOutputStream.flush();
            absolutePath = file.getAbsolutePath();
        } catch (Exception e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (Throwable e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw e;
        }
        // Success path: the stream is closed only after the path has been captured, and a close
        // failure does not change the result.
        try {
            fileOutputStream.close();
        } catch (IOException ignored) {
        }
        return absolutePath;
    }
}
