package com.meituan.retail.c.android.model.goods;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Pairs a list view type code with an untyped data object for one row.
 */
public class RecycleViewInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mViewType;
    public Object mData;

    /**
     * Leaves mViewType at 0 and mData null.
     */
    public RecycleViewInfo() {
    }

    public RecycleViewInfo(int viewType, Object data) {
        mViewType = viewType;
        // Java serialization fails at run time unless the stored object is Serializable.
        mData = data;
    }
}
