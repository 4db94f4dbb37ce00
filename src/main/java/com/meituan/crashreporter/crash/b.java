package com.meituan.crashreporter.crash;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a crash is reported, and gathers files to send with it.
 */
public abstract class b {

    protected final Context context;
    private final List<File> attachments = new ArrayList<>();

    public b(Context context) {
        this.context = context;
    }

    /**
     * Whether the crash of that type (native or not) is reported: yes by default.
     */
    public boolean a(String crashType, boolean isNative) {
        return true;
    }

    /**
     * Attaches the files of the folder whose names start with the prefix.
     */
    public void a(File dir, String prefix) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(prefix)) {
                attachments.add(f);
            }
        }
    }

    public List<File> getAttachments() {
        return new ArrayList<>(attachments);
    }
}
