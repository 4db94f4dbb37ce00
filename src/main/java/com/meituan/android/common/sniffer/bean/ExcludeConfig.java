package com.meituan.android.common.sniffer.bean;

/**
 * Silences the smells of one module: all of them when type is empty, else those whose describe
 * equals type.
 */
public class ExcludeConfig {
    public String type;
}
