package com.meituan.retail.c.android.spi.trade.goods;

/** The spec of a goods the user has chosen already: its sku and how it reads. */
public class GoodsSpecs {
    public long skuId;
    public String specText;
}
