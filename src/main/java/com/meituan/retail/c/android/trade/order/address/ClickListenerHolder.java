package com.meituan.retail.c.android.trade.order.address;

import android.view.View;

/** The address picker's tap and long-press listeners, which its rows and buttons share. */
public class ClickListenerHolder {
    public View.OnClickListener onClickListener;
    public View.OnLongClickListener onLongClickListener;
}
