package com.meituan.retail.c.android.category.utils;

import com.meituan.retail.c.android.model.goods.GoodsItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Goods lists loaded by pages. */
public class GoodsListUtils {

    /** Drops from the new page the goods (by sku) that the list already shows. */
    public static void merge(List<GoodsItem> page, List<GoodsItem> shown) {
        if (page == null || shown == null) {
            return;
        }
        Set<Long> skus = new HashSet<>();
        for (GoodsItem item : shown) {
            skus.add(item.skuId);
        }
        for (Iterator<GoodsItem> it = page.iterator(); it.hasNext(); ) {
            if (!skus.add(it.next().skuId)) {
                it.remove();
            }
        }
    }
}
