/*
 * Holds caller settings for a bundle request, and priority defaults to 5.
 */
package com.sankuai.meituan.bundle.service;

public class BundleOptions {
    public String channel;
    public boolean forceUpdate;
    public int priority = 5;
    public boolean preload;
}
