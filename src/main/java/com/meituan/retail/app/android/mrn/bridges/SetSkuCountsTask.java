/*
 * Holds a raw list of SKU counts so it can be queued as a Runnable; run passes the same list
 * reference to RETShoppingCart._lambda$setSkuCounts$22.
 */
package com.meituan.retail.app.android.mrn.bridges;

import java.util.List;

public final class SetSkuCountsTask implements Runnable {

    private final List skuCounts;

    public SetSkuCountsTask(List skuCounts) {
        this.skuCounts = skuCounts;
    }

    public static Runnable create(List skuCounts) {
        return new SetSkuCountsTask(skuCounts);
    }

    @Override
    public void run() {
        RETShoppingCart._lambda$setSkuCounts$22(skuCounts);
    }
}
