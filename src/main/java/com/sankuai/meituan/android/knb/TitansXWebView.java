package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view laid out in a layout that hosts its own web page (BaseWebPage): the page's listeners and
 * loading view apply to it; a(url) loads a url.
 */
public class TitansXWebView extends WebView {
    private final BaseWebPage knbWebCompat = KNBWebCompactFactory.create(KNBWebCompactFactory.CompactType.COMPACT_TITANS_INCLUDING);

    public TitansXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        knbWebCompat.attach(this);
    }

    public BaseWebPage getmKnbWebCompat() {
        return knbWebCompat;
    }

    public void a(String url) {
        loadUrl(url);
    }
}
