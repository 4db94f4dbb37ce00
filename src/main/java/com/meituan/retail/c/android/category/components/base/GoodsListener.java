package com.meituan.retail.c.android.category.components.base;

import com.meituan.retail.c.android.model.goods.GoodsItem;

/** Hears what is done with a goods row: 1 a tap on the row, 3 to 7 its button (add to cart and the like). */
public interface GoodsListener {
    void onGoodsClick(int actionType, GoodsItem item, int position);
}
