/*
 * Contract for checking whether a host is blocked and for blocking it.
 */
package com.meituan.android.httpdns;

public interface DnsHostFilter {
    boolean isHostBlocked(String host);
    void blockHost(String host);
}
