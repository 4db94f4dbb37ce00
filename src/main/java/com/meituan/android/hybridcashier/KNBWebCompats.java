package com.meituan.android.hybridcashier;

import com.sankuai.meituan.android.knb.listener.OnWebViewInitFailedListener;
import com.sankuai.meituan.android.knb.listener.PageLoadListener;

/**
 * The hybrid cashier's hooks into the web container: a listener of web view init failures and a
 * listener of the page's load events, each kept by the container.
 */
public final class KNBWebCompats {
    private KNBWebCompats() {
    }

    public static void registerWebViewInitCallback(OnWebViewInitFailedListener listener) {
        OnWebViewInitFailedListener.register(listener);
    }

    public static void registerPageLoadListener(PageLoadListener listener) {
        PageLoadListener.register(listener);
    }
}
