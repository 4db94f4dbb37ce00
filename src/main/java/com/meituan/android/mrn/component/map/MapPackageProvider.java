package com.meituan.android.mrn.component.map;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.shell.PackageProvider;

import java.util.ArrayList;
import java.util.List;

/** Gives the shell the map package (ServiceLoader2 names it as a PackageProvider). */
public class MapPackageProvider implements PackageProvider {
    @Override
    public List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MRNMapPackage());
        return packages;
    }
}
