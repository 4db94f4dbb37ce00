package com.sankuai.ehcore;

import android.app.Activity;

import com.sankuai.meituan.android.knb.WebPage;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The enhance core's watch over web pages: a page that starts loading in a screen is noted with
 * its start time until the screen's page finishes.
 */
public final class PageLoadWatcher {

    private static final Map<Activity, Long> LOADING = new WeakHashMap<>();
    private static final Map<Activity, WebPage> PAGES = new WeakHashMap<>();

    private PageLoadWatcher() {
    }

    /** A page started loading in the screen. */
    public static synchronized void a(Activity activity, WebPage page) {
        if (activity == null) {
            return;
        }
        LOADING.put(activity, System.currentTimeMillis());
        PAGES.put(activity, page);
    }

    /** The screen's page finished loading; an enhanced page then prefetches and may show itself. */
    public static void a(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (PageLoadWatcher.class) {
            LOADING.remove(activity);
        }
        if (com.sankuai.ehcore.module.core.PageViewRegistry.contains(activity)) {
            EhViewWrapper.prefetchAndAutoShow(activity);
        }
    }

    /** Whether a page is loading in the screen. */
    public static synchronized boolean isLoading(Activity activity) {
        return LOADING.containsKey(activity);
    }
}
