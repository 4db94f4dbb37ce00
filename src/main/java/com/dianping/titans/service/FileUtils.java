/*
 * Deletes a file or a directory tree recursively and returns how many bytes of regular files were
 * actually removed.
 */
package com.dianping.titans.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long deleteAll(File file) {
        Object[] args = {file};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "69ceeaa6e104f7542f8dfb7488669dc0", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, true, "69ceeaa6e104f7542f8dfb7488669dc0");
        }
        return deleteTree(file, true);
    }

    public static long deleteTree(File file, boolean reserve) {
        // the boolean is handed to the patch boxed as a Byte
        Object[] args = {file, new Byte(reserve ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c986401e86e5def02fb044bc8fc034d3", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, true, "c986401e86e5def02fb044bc8fc034d3");
        }

        // A null or missing path frees nothing and returns 0.
        if (null == file || !file.exists()) {
            return 0;
        }

        if (file.isFile()) {
            long length = file.length();
            // A file counts only if its delete succeeds; a failed delete contributes 0 bytes.
            if (file.delete()) {
                return length;
            } else {
                return 0;
            }
        }

        // listFiles returns null on an I/O error; that case, like an empty directory, adds nothing
        // to the total.
        File[] files = file.listFiles();

        long length = 0;
        if (null != files && files.length > 0) {

            int len = files.length;
            for (int i = 0; i < len; i++) {
                File f = files[i];
                // Example: a directory with a.txt of 100 bytes and a subfolder holding b.txt of
                // 250 bytes returns 350.
                length += deleteTree(f, reserve);
            }
        }


        // Only with reserve true is the directory itself removed, after its contents. With false,
        // files go but the empty directories stay. The directory's own delete result never changes
        // the returned total.
        if (reserve) {
            file.delete();
        }

        return length;
    }

}
