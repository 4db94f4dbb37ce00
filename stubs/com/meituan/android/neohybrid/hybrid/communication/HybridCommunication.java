// Stand-in for the hybrid SDK's page-to-host messages (package neohybrid.hybrid.communication,
// absent from the tree): a hybrid page tells the screen hosting it that it can take data and that
// it has loaded.
package com.meituan.android.neohybrid.hybrid.communication;

public final class HybridCommunication {
    private HybridCommunication() {
    }

    /** The page can take its data now. */
    public static void notifyPageReady(Object host) {
        if (host instanceof DataReadyListener) {
            ((DataReadyListener) host).onPageReady();
        }
    }

    /** The page has drawn its first screen. */
    public static void notifyLoadFinished(Object host) {
        if (host instanceof LoadListener) {
            ((LoadListener) host).onLoadFinished();
        }
    }

    public interface DataReadyListener {
        void onPageReady();
    }

    public interface LoadListener {
        void onLoadFinished();
    }
}
