package com.meituan.retail.c.android.trade.widget;

import android.support.annotation.LayoutRes;
import android.view.View;

/** Builds how the goods of an order show in a list: their row layout, a click and their spacing. */
public class SkuItemBuilder {

    public SkuConfig build(@LayoutRes int layoutId, View.OnClickListener clickListener, int space) {
        SkuConfig config = new SkuConfig();
        config.layoutId = layoutId;
        config.clickListener = clickListener;
        config.space = space;
        return config;
    }

    /** The row layout of a goods, what a click on it does (none: the order's), and the gap between goods in px. */
    public static class SkuConfig {
        @LayoutRes
        public int layoutId;
        public View.OnClickListener clickListener;
        public int space;
    }
}
