package com.meituan.retail.c.android.model.goods;

import java.util.List;

/** A page of a goods list as the backend answers it: how many goods there are in all, and this page's spus. */
public class GoodsListResult {
    public int total;
    public List<SpuInfo> spuList;
}
