/*
 * React package that ModuleRegistry.getPackages can select by module name.
 */
package com.meituan.android.mrn.config;

import com.facebook.react.m;

public interface NamedModule extends m {
  String getModuleName();
}
