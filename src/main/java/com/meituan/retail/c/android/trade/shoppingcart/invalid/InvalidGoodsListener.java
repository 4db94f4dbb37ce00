package com.meituan.retail.c.android.trade.shoppingcart.invalid;

/** Hears the invalid goods shown or folded. */
public interface InvalidGoodsListener {
    void onInvalidGoodsExpand(InvalidGoodsExpandItem headerData, boolean isExpand);
}
