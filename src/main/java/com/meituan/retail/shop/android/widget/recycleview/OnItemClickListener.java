/*
 * Called with the tapped row view and its adapter position.
 */
package com.meituan.retail.shop.android.widget.recycleview;

import android.view.View;

/**
 * Recycler的OnItemClick事件
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
