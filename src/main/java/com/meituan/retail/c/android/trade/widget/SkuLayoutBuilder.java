package com.meituan.retail.c.android.trade.widget;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

/** Describes how a goods row is laid out: its layout, a click listener for it and the space around it. */
public class SkuLayoutBuilder {

    public SkuLayout build(@LayoutRes int layoutId, @Nullable View.OnClickListener listener, int spacing) {
        return new SkuLayout(layoutId, listener, spacing);
    }

    public static class SkuLayout {
        public final int layoutId;
        @Nullable
        public final View.OnClickListener listener;
        public final int spacing;

        SkuLayout(int layoutId, @Nullable View.OnClickListener listener, int spacing) {
            this.layoutId = layoutId;
            this.listener = listener;
            this.spacing = spacing;
        }
    }
}
