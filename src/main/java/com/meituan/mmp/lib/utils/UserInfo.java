package com.meituan.mmp.lib.utils;

/**
 * Helpers for the files the mini programs' APIs write.
 */
public final class UserInfo {

    private UserInfo() {
    }

    /** The extension of the path's last segment with its dot ("" when it has none). */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
