package com.sankuai.meituan.android.knb;

/**
 * A web page made for a web view laid out on its own (TitansXWebView), with the bridge set it was
 * made to include (titans, mtnb or jsb).
 */
public class KNBWebCompact extends WebPage {
    private final KNBWebCompactFactory.CompactType compactType;

    public KNBWebCompact(KNBWebCompactFactory.CompactType compactType) {
        this.compactType = compactType;
    }
}
