/*
 * Holds a raw list of SKU counts so the update can be queued as a Runnable; run passes that same
 * list reference to RETShoppingCart._lambda$setSkuCounts$23.
 */
package com.meituan.retail.app.android.mrn.bridges;

import java.util.List;

public final class SetSkuCountsBatchTask implements Runnable {

    private final List skuCounts;

    public SetSkuCountsBatchTask(List skuCounts) {
        this.skuCounts = skuCounts;
    }

    public static Runnable create(List skuCounts) {
        return new SetSkuCountsBatchTask(skuCounts);
    }

    @Override
    public void run() {
        RETShoppingCart._lambda$setSkuCounts$23(skuCounts);
    }
}
