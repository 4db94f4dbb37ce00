package com.meituan.retail.c.android.goodsdetail.model.goods;

/**
 * The questions buyers asked about the goods: how many, and the first ones with their answers.
 */
public class GoodsQuestions {
    public java.util.List<String> questions;
    public int total;
    public java.util.List<GoodsQuestionsInfo.Item> items;
}
