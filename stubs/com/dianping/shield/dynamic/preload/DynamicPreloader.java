// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.preload;

import android.net.Uri;

/** Warms up what a link's page will need; linkHandler hears each link a cell opens. */
public final class DynamicPreloader {
    public interface LinkHandler {
        void handleLink(Uri uri, String pageName);
    }

    /** By default a link warms nothing up. */
    public static LinkHandler linkHandler = new LinkHandler() {
        @Override
        public void handleLink(Uri uri, String pageName) {
        }
    };

    private DynamicPreloader() {
    }
}
