package com.meituan.android.common.locate.mtbf.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Keeps crash traces in files under the app's files dir, one file per exception class, each trace
 * with how often it happened; the time of a file's first trace is kept in the preferences.
 */
public class StoredCIPFile implements StoreStrategy {
    private static final String DIR = "locate_crash";
    private final SharedPreferences prefs;
    private final File root;

    public StoredCIPFile(SharedPreferences prefs) {
        this.prefs = prefs;
        Context context = ContextProvider.getContext();
        root = context == null ? null : new File(context.getFilesDir(), DIR);
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
    }

    public boolean isAvailable() {
        return prefs != null && root != null && root.isDirectory();
    }

    public File getRootDir() {
        return root;
    }

    @Override
    public synchronized boolean store(String name, String content) {
        if (!isAvailable() || name == null || content == null) {
            return false;
        }
        File file = new File(root, name);
        Hashtable<String, Integer> table = file.exists() ? read(file) : null;
        if (table == null) {
            table = new Hashtable<>();
            prefs.edit().putLong(file.getName(), ClockProxy.currentTimeMillis()).apply();
        }
        Integer count = table.get(content);
        table.put(content, count == null ? 1 : count + 1);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(new JSONObject(table).toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            LogUtils.log(e);
            return false;
        }
    }

    /** The traces of a file with their counts, or null when it can't be read. */
    public synchronized Hashtable<String, Integer> read(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data;
            try {
                data = new byte[(int) file.length()];
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            Hashtable<String, Integer> table = new Hashtable<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                table.put(key, json.optInt(key, 1));
            }
            return table;
        } catch (Exception e) {
            LogUtils.log(e);
            return null;
        }
    }
}
