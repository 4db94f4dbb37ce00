// Stands in for the maker's web container (KNB) listeners.
package com.sankuai.meituan.android.knb.listener;

/**
 * Told how far a web page has loaded, 0 to 100.
 */
public interface OnProgressListener {
    void onProgress(int progress);
}
