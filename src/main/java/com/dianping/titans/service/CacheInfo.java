package com.dianping.titans.service;

/**
 * A cached service worker resource as its rule checks it: when it was stored and its content hash.
 */
public class CacheInfo {

    public long stamp;
    public String hash;

    @Override
    public String toString() {
        return "stamp=" + stamp + ", hash=" + hash;
    }
}
