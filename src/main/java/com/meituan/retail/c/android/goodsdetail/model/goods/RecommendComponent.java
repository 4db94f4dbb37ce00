package com.meituan.retail.c.android.goodsdetail.model.goods;

/**
 * The recommendation summary of the goods.
 */
public class RecommendComponent {
    public String title;
}
