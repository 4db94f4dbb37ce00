// Stands in for the maker's web container (KNB) listeners: a page listener that also hears each
// url the page's history took.
package com.sankuai.meituan.android.knb.listener;

import android.webkit.WebView;

public interface VisitedHistoryListener {
    void doUpdateVisitedHistory(WebView view, String url, boolean isFromColdBoot);
}
