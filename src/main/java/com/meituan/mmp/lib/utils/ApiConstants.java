package com.meituan.mmp.lib.utils;

/**
 * Names the mini programs' APIs answer to besides their own.
 */
public final class ApiConstants {

    /** The names the location API serves as "getLocation". */
    public static final String[] LOCATION_API_ALIASES = {"getLocation"};

    private ApiConstants() {
    }
}
