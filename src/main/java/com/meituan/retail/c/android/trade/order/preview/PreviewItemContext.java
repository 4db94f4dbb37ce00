package com.meituan.retail.c.android.trade.order.preview;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.c.android.adapter.CouponItemData;

/**
 * The listeners the online order preview's rows share (its taps, switches, the remark, the package
 * tabs, the delivery-time dialog) and the goods rows' decoration; the offline preview's are the
 * base's.
 */
public class PreviewItemContext extends SkuAdapterHolder {
    public RecyclerView.ItemDecoration itemDecoration;
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView.OnItemTouchListener recyclerListener;
    public View.OnFocusChangeListener focusChangeListener;
    public DialogInterface.OnDismissListener dismissListener;
    public CouponItemData.OnChangeListener itemChangeListener;
}
