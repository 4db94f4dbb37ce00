// Stands in for the maker's JS-native bridge (MTNB) that web pages call native modules through.
package com.meituan.android.a;

/**
 * A command of a module: runs one call; the reply goes back through the bridge it is given.
 */
public interface c {

    void init();

    String getVersion();

    String execute(com.meituan.android.a.a_2 query);

    void addListener(a_2 listener);

    void setJsBridge(b_2 bridge);

    /** Told of a command's progress. */
    interface a_2 {
    }
}
