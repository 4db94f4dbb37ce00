package com.meituan.android.common.sniffer.annotation.type;

/**
 * How long a started trace or a view check stays open: UNSPECIFIED checks at once, FIXED_TIME
 * after a delay, PAGE until the page stops, SESSION until the app goes to background, LIFETIME
 * until the process ends.
 */
public enum SnifferScope {
    UNSPECIFIED, FIXED_TIME, PAGE, SESSION, LIFETIME
}
