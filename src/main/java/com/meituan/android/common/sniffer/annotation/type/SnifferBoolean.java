package com.meituan.android.common.sniffer.annotation.type;

/**
 * A checked boolean property of a view: NULL means not checked.
 */
public enum SnifferBoolean {
    NULL, TRUE, FALSE
}
