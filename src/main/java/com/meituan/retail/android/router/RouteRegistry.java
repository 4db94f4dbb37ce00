package com.meituan.retail.android.router;

import android.net.Uri;

import com.meituan.retail.android.router.converter.RequestConverter;
import com.meituan.retail.android.router.intercepter.RouteMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes of the generated tables (RouterMap*), registered on first use, and the request
 * converters tried when no route names an action for a uri.
 */
public class RouteRegistry {
    /** The generated tables; one that is not in the app is skipped. */
    private static final String[] TABLES = {
            "com.meituan.retail.android.router.RouterMap15543943385331098485515",
            "com.meituan.retail.android.router.RouterMap1554394345142179061752",
            "com.meituan.retail.android.router.RouterMap15543943547021302073252",
            "com.meituan.retail.android.router.RouterMap1554394360950704805466",
            "com.meituan.retail.android.router.RouterMap15543943702801304007412",
            "com.meituan.retail.android.router.RouterMap15543947195941244750608",
            "com.meituan.retail.android.router.RouterMap15543947389361860274234",
    };

    private static final List<RouteEntry> ENTRIES = new ArrayList<>();
    private static final List<RequestConverter> CONVERTERS = new ArrayList<>();
    private static boolean initialized;

    public static synchronized void add(RouteEntry entry) {
        if (entry != null) {
            ENTRIES.add(entry);
        }
    }

    public static void register(RouteEntry entry) {
        add(entry);
    }

    public static synchronized List<RequestConverter> getRequestConverters() {
        return new ArrayList<>(CONVERTERS);
    }

    /** Registers the tables the first time it is called. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (String name : TABLES) {
            try {
                ((RouteMap) Class.forName(name).newInstance()).register();
            } catch (ClassNotFoundException e) {
                RouterUtils.Logger.log("RouteRegistry no table " + name);
            } catch (Exception e) {
                RouterUtils.Logger.log("RouteRegistry table " + name + " failed: " + e);
            }
        }
    }

    /** The route that matches the uri most closely, or null. */
    public static synchronized RouteEntry find(Uri uri) {
        init();
        RouteEntry best = null;
        int bestScore = -1;
        for (RouteEntry entry : ENTRIES) {
            int score = entry.score(uri);
            if (score > bestScore) {
                best = entry;
                bestScore = score;
            }
        }
        return best;
    }
}
