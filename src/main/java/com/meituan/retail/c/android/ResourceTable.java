package com.meituan.retail.c.android;

/** Style tables that views read by index, pointing at the built R. */
public final class ResourceTable {
    public static final class styleable {
        /** collapsedCount, tipTextSize, tipTextColor, collapseText, expandText, arrow, foldable. */
        public static final int[] ExtendableLinearLayout = R.styleable.ExtendableLinearLayout;
    }
}
