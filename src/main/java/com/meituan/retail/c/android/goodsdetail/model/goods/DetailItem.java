package com.meituan.retail.c.android.goodsdetail.model.goods;

/**
 * The goods' description.
 */
public class DetailItem {
    public java.util.List<String> lines;
}
