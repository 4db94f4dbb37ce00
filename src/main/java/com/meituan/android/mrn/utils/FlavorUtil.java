package com.meituan.android.mrn.utils;

/** The flavor the MRN container is built in: here the common one, which holds the common bundles. */
public final class FlavorUtil {

    public enum Flavor { common }

    private FlavorUtil() {
    }

    public static Flavor getFlavor() {
        return Flavor.common;
    }
}
