// Stands in for the maker's web container (KNB) listeners.
package com.sankuai.meituan.android.knb.listener;

/**
 * Asked before the web view leaves for a url: true when the listener handled it itself.
 */
public interface b {

    boolean b(String url);
}
