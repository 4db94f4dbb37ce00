package com.meituan.retail.customer.android.trade.util;

import android.content.Context;
import android.util.AttributeSet;

/** Lays its children out in rows, wrapping at the width (the refund page's photos). */
public class FlowLayout extends com.meituan.retail.c.android.category.components.search.view.FlowLayout {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
