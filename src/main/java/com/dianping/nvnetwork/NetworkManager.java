package com.dianping.nvnetwork;

import android.content.Context;

/**
 * The network stack's set-up: keeps the app id, source and union id provider it is set up with;
 * requests go through the MAPI service.
 */
public final class NetworkManager {
    public interface UnionIdListener {
        String unionid();
    }

    private static boolean initialized;
    private static int appId;
    private static String source;
    private static UnionIdListener unionIdListener;

    private NetworkManager() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setInitialized(boolean value) {
        initialized = value;
    }

    public static synchronized void init(Context context, int id, int version, String src, boolean debug, UnionIdListener listener) {
        appId = id;
        source = src;
        unionIdListener = listener;
    }

    public static synchronized String unionId() {
        return unionIdListener == null ? "" : unionIdListener.unionid();
    }
}
