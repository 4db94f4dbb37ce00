package com.meituan.retail.c.android.category.model;

/** The common add-on page's data: the promotion's add-on state and its goods so far (either may be null). */
public class PromotionPageInfo {
    public PromotionAddonItem promotionAddonItem;
    public GoodsListResult promotionGoodsList;
}
