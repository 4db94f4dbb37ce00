/*
 * Serializable holder that pairs a host name with its DNS records and an event id, all filled in
 * through plain setters.
 */
package com.meituan.android.httpdns;

import java.io.Serializable;
import java.util.List;

public class DnsEvent implements Serializable{
    /**
     * These are static and non-final, so any code can change the shared counter and default type.
     */
    public static int eventIdCounter = 0;
    public static int defaultEventType = 1;
    public String hostName;
    public List<DnsRecord> dnsRecords;
    public int eventId;

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setDnsRecords(List<DnsRecord> dnsRecords) {
        this.dnsRecords = dnsRecords;
    }
}
