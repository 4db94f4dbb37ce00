package com.meituan.android.common.holmes;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Process-wide state of Holmes: the application context, the debug switch, the hash of the hot
 * patch in use and an optional provider that answers database queries for the scanners.
 */
public final class HolmesState {
    private static volatile Context context;
    private static volatile boolean debug;
    private static volatile String robustHash = "0";
    private static volatile DataProvider dataProvider;

    private HolmesState() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static String getRobustHash() {
        return robustHash;
    }

    public static DataProvider getDataProvider() {
        return dataProvider;
    }

    public static void setDataProvider(DataProvider provider) {
        dataProvider = provider;
    }

    /**
     * Answers a SQL query on a database of the app in place of opening the file.
     */
    public interface DataProvider {
        List<Map<String, String>> querySqlite(String dbName, String sql, String dir);
    }
}
