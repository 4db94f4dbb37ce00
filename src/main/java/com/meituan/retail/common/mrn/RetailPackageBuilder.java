package com.meituan.retail.common.mrn;

import com.meituan.android.mrn.IMRNPackageBuilder;

import java.util.List;

/**
 * 类描述 MRN 外部依赖的package封装
 */
public final class RetailPackageBuilder implements IMRNPackageBuilder {

    /**
     * Held by reference, so a later change to the caller's list shows up in getPackages().
     */
    private final List packageList;

    public RetailPackageBuilder(List packageList) {
        this.packageList = packageList;
    }

    public static IMRNPackageBuilder create(List packages) {
        return new RetailPackageBuilder(packages);
    }

    @Override
    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    public List getPackages() {
        // Returns the stored list itself, not a copy.
        return MrnBootstrap.passList(packageList);
    }

}
