package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.trade.model.order.OrderPackage;

import java.util.List;

/** A tab of the preview's ways to take the order (its tag): the packages it holds. */
public class PackageTab {
    public final List<OrderPackage> packages;

    public PackageTab(List<OrderPackage> packages) {
        this.packages = packages;
    }
}
