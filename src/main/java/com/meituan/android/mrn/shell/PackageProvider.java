/*
 * Declares a single method that hands out a list of React packages.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;

import java.util.List;

public interface PackageProvider {
    List<ReactPackage> getPackages();
}
