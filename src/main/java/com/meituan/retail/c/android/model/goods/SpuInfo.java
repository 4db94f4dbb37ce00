package com.meituan.retail.c.android.model.goods;

import com.meituan.retail.c.android.model.style.StyleButton;
import com.meituan.retail.c.android.model.style.StyleText;

import java.io.Serializable;

/** A goods (spu) of a list, shown by its sku: title, price, picture and sell button. */
public class SpuInfo implements Serializable {
    public long spuId;
    public long skuId;
    public StyleText skuTitle;
    public StyleText sellPrice;
    public String picUrl;
    public StyleButton sellButton;
}
