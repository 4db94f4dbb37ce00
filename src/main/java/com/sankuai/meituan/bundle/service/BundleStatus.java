package com.sankuai.meituan.bundle.service;

/**
 * Mutable status holder. It starts out not cancelled.
 */
public class BundleStatus {
    public boolean cancelled = false;
    public int status;
}
