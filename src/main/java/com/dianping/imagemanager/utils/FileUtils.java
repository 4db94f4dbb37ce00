/*
 * Reads a whole file into memory as one byte array and returns null instead of throwing when
 * anything goes wrong. Like the other utilities, it runs the PatchProxy redirect check before
 * doing its own work.
 */
package com.dianping.imagemanager.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {
    public static ChangeQuickRedirect quickRedirect;

    /** 读文件 **/
    public static byte[] readFileBytes(File file){
        if (PatchProxy.isSupport(new Object[]{file}, null,quickRedirect, true, "", 4611686018427387904L)){
            return (byte[])PatchProxy.accessDispatch(new Object[]{file}, null, quickRedirect, true, "");
        }
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "");
            // The buffer is sized from the file length at open time, cast to int, and filled by a
            // single read call.
            byte[] buffer = new byte[(int) accessFile.length()];
            accessFile.read(buffer);
            return buffer;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Still null when the constructor failed, so there is nothing to close.
            if (accessFile != null){
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
