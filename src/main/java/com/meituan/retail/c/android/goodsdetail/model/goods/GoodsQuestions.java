package com.meituan.retail.c.android.goodsdetail.model.goods;

/**
 * The questions buyers asked about the goods.
 */
public class GoodsQuestions {
    public java.util.List<String> questions;
}
