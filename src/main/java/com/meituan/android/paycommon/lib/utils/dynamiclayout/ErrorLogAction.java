package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one serialized object in a file at the given path: the pay pages' per-user caches (wallet
 * info, biometric page data) are read back from it when the process starts again.
 */
public final class ErrorLogAction {
    private ErrorLogAction() {
    }

    /** The object stored at the path, or null when there is none or it can't be read. */
    public static Object readCache(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** Stores the object at the path, replacing what was there; returns whether it was written. */
    public static boolean writeCache(String path, Object object) {
        if (TextUtils.isEmpty(path) || !(object instanceof Serializable)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
