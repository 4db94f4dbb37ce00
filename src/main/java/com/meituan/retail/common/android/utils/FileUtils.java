/*
 * Maps cache keys and URLs to paths under a "downloads" directory from PreferenceStore, copies
 * files, writes base64 images to disk and resolves content URIs to file-system paths. getCachePath
 * builds on getAutoDir, which builds on getDownloadDir, so all cache files sit in an "auto"
 * subfolder named by an MD5 of the key. saveBase64Image uses that path and getBufferSize to write
 * decoded bytes in chunks. getFilePathFromUri sorts a URI by kind and hands the chosen query to
 * getDataColumn, which reads the "_data" column. Every method first checks PatchProxy with the
 * shared static patchRedirect and returns the dispatched value when it is supported.
 */
package com.meituan.retail.common.android.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.app.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isExternalStorageMounted() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7fcdfee2438d379eb75bc55621a963a5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7fcdfee2438d379eb75bc55621a963a5")).booleanValue();
        }
        // Read-only mounts report a different state string, so they count as not mounted here.
        return Environment.getExternalStorageState().equals("mounted");
    }

    private static String getDownloadDir() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "776875bbc91ac9472d88ced602f50166", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "776875bbc91ac9472d88ced602f50166");
        }
        // The directory is only named here, never created; copyFile and saveBase64Image create
        // parent folders themselves.
        return PreferenceStore.getInstance().getFile("downloads").getAbsolutePath();
    }

    private static String getAutoDir() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8fa1c0716f8f361c3d57119bae9fd872", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8fa1c0716f8f361c3d57119bae9fd872");
        }
        return getDownloadDir() + File.separator + "auto";
    }

    public static String getCachePath(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, patchRedirect, true, "f5c3c99e63ab47f2ac5000bdbdd02e41", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, patchRedirect, true, "f5c3c99e63ab47f2ac5000bdbdd02e41");
        }
        // The file name comes from the MD5 of the key's bytes in the platform default charset, so
        // equal keys share one path and a later write replaces the earlier file; a null key
        // throws.
        return getAutoDir() + File.separator + Md5Utils.bytesMd5(key.getBytes());
    }

    public static String getDownloadPath(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "5afbf85ef3b926853758ceb105a53b16", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "5afbf85ef3b926853758ceb105a53b16");
        }
        // The url is appended unchanged, so any separators in it become subdirectories of the
        // download directory.
        return getDownloadDir() + File.separator + url;
    }

    public static File copyFile(File sourceFile, String destFilePath) {
        if (PatchProxy.isSupport(new Object[]{sourceFile, destFilePath}, null, patchRedirect, true, "e2d3f0c06fea7487bf24f3aa60ef9e31", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{sourceFile, destFilePath}, null, patchRedirect, true, "e2d3f0c06fea7487bf24f3aa60ef9e31");
        }
        // Null inputs give null; otherwise an existing destination is deleted and missing parent
        // folders are made before copying.
        if (sourceFile == null || destFilePath == null) {
            return null;
        }
        File destFile = new File(destFilePath);
        if (destFile.exists()) {
            destFile.delete();
        }
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // A failed createNewFile is only logged; the FileOutputStream below then creates the
            // file itself or throws, and that throw returns null.
            destFile.createNewFile();
        } catch (IOException e) {
            Logger2.debugFormat("FileUtils", e.getMessage(), new Object[0]);
        }
        // The four resources close in reverse order, channels before streams, whether the copy
        // succeeds or throws.
        try (FileInputStream fin = new FileInputStream(sourceFile);
             FileOutputStream fout = new FileOutputStream(destFile);
             FileChannel fc_in = fin.getChannel();
             FileChannel fc_out = fout.getChannel()) {
            // A single transferTo call from offset 0 for the source's full size; success returns
            // the destination file.
            fc_in.transferTo(0L, fc_in.size(), fc_out);
            return destFile;
        } catch (IOException e2) {
            Logger2.debugFormat("FileUtils", e2.getMessage(), new Object[0]);
        }
        return null;
    }

    public static File saveBase64Image(String img) {
        if (PatchProxy.isSupport(new Object[]{img}, null, patchRedirect, true, "86134fe880d39603f2f93eb02daa5c71", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{img}, null, patchRedirect, true, "86134fe880d39603f2f93eb02daa5c71");
        }
        // The key is the whole input string, prefix included, so the same data URI always maps to
        // the same cache file.
        String cachePath = getCachePath(img);
        // Unmounted storage or a null image yields an empty-path File rather than null, so callers
        // cannot test the result for null.
        if (isExternalStorageMounted()) {
            if (img != null) {
                FileOutputStream out = null;
                try {
                    File cacheFile = new File(cachePath);
                    File dir = cacheFile.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    // strip a data-URI prefix such as "data:image/png;base64,"
                    String content = img.substring(img.indexOf(",") + 1);
                    // With no comma, indexOf gives -1 and the substring starts at 0, so the whole
                    // string is decoded.
                    out = new FileOutputStream(cachePath);
                    // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException,
                    // which is caught below like an OutOfMemoryError on a huge image, ending in
                    // the empty-path File.
                    byte[] datas = Base64.decode(content, 0);
                    int i = 0;
                    int len = datas.length;
                    // Trace for 10,000 decoded bytes: the buffer is 4096, the loop writes 4096
                    // twice, and the final write outside it covers the remaining 1808.
                    int len2 = getBufferSize(len);
                    // write in chunks sized by getBufferSize
                    while (len - len2 > 0) {
                        out.write(datas, i, len2);
                        i += len2;
                        len -= len2;
                    }
                    out.write(datas, i, len);
                    out.flush();
                    return cacheFile;
                } catch (Exception | OutOfMemoryError e) {
                    Logger2.info("jdoe", "getImageFileFromBase64,e=" + e.getMessage());
                } finally {
                    // The stream is closed on every path, including after return cacheFile has
                    // been chosen.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
            }
            return new File("");
        }
        return new File("");
    }

    public static int getBufferSize(int fileSize) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(fileSize)}, null, patchRedirect, true, "86cd37b9315e07aeb078cc08b5bdf8ba", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(fileSize)}, null, patchRedirect, true, "86cd37b9315e07aeb078cc08b5bdf8ba")).intValue();
        }
        // One hundredth of the size, clamped between 4096 and 65536: 100,000 bytes gives 4096,
        // 1,000,000 gives 10,000 and 10,000,000 gives 65536.
        return Math.min(65536, Math.max(4096, fileSize / 100));
    }

    private static String getDataColumn(Uri uri, String selection, Context context) {
        if (PatchProxy.isSupport(new Object[]{uri, selection, context}, null, patchRedirect, true, "15416d529ea48ac76201972b28144059", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri, selection, context}, null, patchRedirect, true, "15416d529ea48ac76201972b28144059");
        }
        String imagePath = null;
        // The permission is checked against the application context, not the passed one; without
        // it no query runs and null is returned.
        if (!PermissionUtils.checkPermissionsGranted(AppDelegate.getAppContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Only the first row is read; a null cursor or empty result leaves null, and a
                    // provider lacking "_data" throws, which is logged and also yields null.
                    imagePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } catch (Exception e) {
                Logger2.info("FileUtils", "getImagePath error:" + e.getMessage());
            } finally {
                // The cursor is closed whether or not the read succeeded.
                cursor.close();
            }
        }
        return imagePath;
    }

    /**
     * Three URI kinds are handled: media documents, download documents and plain content URIs; any
     * other, such as a file URI, returns null.
     */
    @TargetApi(19)
    public static String getFilePathFromUri(Uri uri, Context context) {
        if (PatchProxy.isSupport(new Object[]{uri, context}, null, patchRedirect, true, "e87dfaf515112a80aea89e5742f22d5c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri, context}, null, patchRedirect, true, "e87dfaf515112a80aea89e5742f22d5c");
        }
        String imagePath = null;
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:id, so "image:42" becomes the selection
                // "_id=42" against the external images table.
                String[] sz = docId.split(":");
                String id = sz[1];
                String selection = "_id=" + id;
                imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, context);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                long id2 = 0;
                try {
                    // A non-numeric download id is printed and left at 0, so the query then asks
                    // public downloads for row 0.
                    id2 = Long.valueOf(docId).longValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id2);
                imagePath = getDataColumn(contentUri, null, context);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getDataColumn(uri, null, context);
        }
        return imagePath;
    }
}
