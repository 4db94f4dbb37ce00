package com.dianping.gcmrnmodule;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;

import java.util.ArrayList;
import java.util.List;

/** Gives the engine the MRN module tags' package (ServiceLoader2 names it as an IMRNPackageBuilder). */
public class MRNModulePackageBuilder implements IMRNPackageBuilder {

    @Override
    public List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MRNModulePackage());
        return packages;
    }
}
