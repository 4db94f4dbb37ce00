/*
 * Holds the result-state codes for DNS lookups and a nested report record that pairs a host and a
 * count with IP lists from local DNS and HTTP DNS.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Timer;

public class DnsTrace {
    public static int STATE_SUCCESS = 1;
    public static int STATE_FAILED = 2;
    public static int STATE_TIMEOUT = 3;

    private static Timer timer = new Timer();

    public static class DnsReportData {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String host;
        public long count;
        public int state;
        public List<String> localdnsIp;
        public List<String> httpdnsIp;
    }

}
