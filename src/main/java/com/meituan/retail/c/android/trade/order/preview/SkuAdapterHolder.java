package com.meituan.retail.c.android.trade.order.preview;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import com.meituan.retail.c.android.trade.widget.SkuLayoutBuilder;

/** The listeners and goods row layout the offline preview's rows share. */
public class SkuAdapterHolder {
    public View.OnClickListener clickListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public SkuLayoutBuilder.SkuLayout skuLayout;
    public RecyclerView.OnItemTouchListener itemTouchListener;
    public TextWatcher textWatcher;
}
