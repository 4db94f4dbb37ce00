package com.meituan.retail.c.android.goodsdetail.model.goods;

/**
 * The goods' special topic.
 */
public class PicassoItem {
    public String content;
}
