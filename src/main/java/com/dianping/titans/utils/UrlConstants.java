/*
 * Holds two public, non-final static base URLs shared across this package.
 */
package com.dianping.titans.utils;

public final class UrlConstants {
    public static String websafeUrl = "https://websafe.example";
    public static String bundleUrl = "https://bundle.example/bundles/v2";
}
