package com.meituan.retail.c.android.model.goods;

/** The backend's add-on tip (IPromotionGoodsService): the dearest price of the goods it offers to add. */
public class AddOnGoods {
    public long addOnMaxPrice;
}
