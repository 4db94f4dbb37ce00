/*
 * Packs one existing file into a new ZIP archive that holds a single entry named after that file.
 * compress checks both paths, deletes any previous target, then streams the source into the entry
 * in 8 KB chunks, and reports the outcome as a boolean instead of throwing.
 */
package com.meituan.android.common.moon;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZipUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c532b2bd46ee9bee2f478d5857848b9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c532b2bd46ee9bee2f478d5857848b9a", new Class[0], Void.TYPE);
        }
    }

    public static boolean compress(String sourcePath, String targetPath) {
        if (PatchProxy.isSupport(new Object[]{sourcePath, targetPath}, null, changeQuickRedirect, true, "b103026c5c2a96f890077411d9f59635", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{sourcePath, targetPath}, null, changeQuickRedirect, true, "b103026c5c2a96f890077411d9f59635", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Null or empty paths fail at once with false, before any file is touched.
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            return false;
        }
        File targetFile = new File(targetPath);
        // An old archive at the target path is removed first; the FileOutputStream below would
        // overwrite it as well.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        try {
            ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(targetPath));
            // Only the file's base name is stored, so the entry carries no directory path:
            // compressing /data/x/log.txt yields a single entry log.txt.
            ZipEntry entry = new ZipEntry(sourceFile.getName());
            FileInputStream inputStream = new FileInputStream(sourceFile);
            outputStream.putNextEntry(entry);
            byte[] buf = new byte[8192];
            while (true) {
                // A 20000-byte source is read as 8192, 8192 and 3616 bytes; then read returns -1
                // and the else branch closes everything.
                int len = inputStream.read(buf);
                if (len != -1) {
                    outputStream.write(buf, 0, len);
                } else {
                    inputStream.close();
                    // closeEntry must come before finish and close, so that the entry's data is
                    // completed before the archive is ended.
                    outputStream.closeEntry();
                    outputStream.finish();
                    outputStream.close();
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
