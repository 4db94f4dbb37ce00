// Stand-in for the hybrid SDK's page helpers (package neohybrid.hybrid, absent from the tree): the
// web runtime can't run here, so an event for a page is the script the page is asked to run.
package com.meituan.android.neohybrid.hybrid;

import android.webkit.WebView;

import org.json.JSONObject;

public final class HybridUtils {
    private HybridUtils() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /** Fires a DOM event named event on the page; its detail names the tunnel key that holds the data. */
    public static void dispatchEvent(WebView webView, String event, String key) {
        if (webView == null || event == null) {
            return;
        }
        String detail = JSONObject.quote(key == null ? "" : key);
        String script = "javascript:(function(){var e=document.createEvent('CustomEvent');e.initCustomEvent("
                + JSONObject.quote(event) + ",true,true," + detail + ");window.dispatchEvent(e);})()";
        webView.evaluateJavascript(script, null);
    }
}
