/*
 * Callback for an action of some type on a goods item at a position.
 */
package com.meituan.retail.android.ui.goods;

import com.meituan.retail.c.android.model.goods.GoodsItem;

public interface GoodsItemActionListener {
    void onItemAction(int actionType, GoodsItem item, int location);
}
