// Stand-in for the web container's page load listener (knb.listener, absent from the tree): the
// container tells the registered listeners when a page starts, fails and finishes loading.
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageLoadListener {
    private static final List<PageLoadListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(PageLoadListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(PageLoadListener listener) {
        LISTENERS.remove(listener);
    }

    /** The container's side: a page started loading. */
    public static void dispatchPageStarted(String url, Bitmap favicon) {
        for (PageLoadListener l : LISTENERS) {
            l.onPageStarted(url, favicon);
        }
    }

    public static void dispatchReceivedError(int errorCode, String description, String failingUrl) {
        for (PageLoadListener l : LISTENERS) {
            l.onReceivedError(errorCode, description, failingUrl);
        }
    }

    public static void dispatchPageFinished(String url) {
        for (PageLoadListener l : LISTENERS) {
            l.onPageFinished(url);
        }
    }

    public void onPageStarted(String url, Bitmap favicon) {
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    public void onPageFinished(String url) {
    }
}
