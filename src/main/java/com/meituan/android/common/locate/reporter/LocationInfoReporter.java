package com.meituan.android.common.locate.reporter;

/**
 * Reporter of the fixes a locator produced; handed to locators when made.
 */
public class LocationInfoReporter {
}
