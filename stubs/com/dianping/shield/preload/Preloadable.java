// Stand-in for the Shield SDK's Preloadable (com.dianping.shield.preload): something a page can build
// ahead of showing it, and release when the page goes.
package com.dianping.shield.preload;

public interface Preloadable {
    void onPreload();

    void release();
}
