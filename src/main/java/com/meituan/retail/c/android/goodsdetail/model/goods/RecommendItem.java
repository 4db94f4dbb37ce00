package com.meituan.retail.c.android.goodsdetail.model.goods;

/**
 * The goods recommended beside this one.
 */
public class RecommendItem {
    public java.util.List<String> titles;
}
