/*
 * Called with a long-pressed row's view and its adapter position.
 */
package com.meituan.retail.shop.android.widget.recycleview;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View view, int position);
}
