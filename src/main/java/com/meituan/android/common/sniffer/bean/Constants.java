package com.meituan.android.common.sniffer.bean;

/**
 * Constants of the sniffer.
 */
public final class Constants {
    /** The product used by the calls that name none. */
    public static final String DEFAULT_BUSINESS = "default";
    /** How many pages and clicks the full track keeps. */
    public static final int FULL_PAGE_TRACK_COUNT = 20;

    private Constants() {
    }
}
