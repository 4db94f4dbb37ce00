package com.sankuai.meituan.bundle.service;

/**
 * Mutable status holder. It starts out not cancelled.
 */
public class BundleStatus {
    public boolean cancelled = false;
    public int status;
    /** The version of the bundle set the service works for, and whether it is on. */
    public int version;
    public boolean enabled;
}
