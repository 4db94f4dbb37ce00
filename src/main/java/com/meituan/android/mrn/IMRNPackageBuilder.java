/*
 * Declares a single-method contract through which implementations hand over their React Native
 * packages as a list.
 */
package com.meituan.android.mrn;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * 自行定义Package扩展类，所有Package必须实现这些接口中的内容，并填充到当前List中
 */
public interface IMRNPackageBuilder {

    List<ReactPackage> getPackages();

}
