package com.meituan.android.httpdns;

import java.io.Serializable;

/**
 * An address that HTTP DNS resolved a host to, valid until its expiry time (millis).
 */
public class DnsRecord implements Serializable {

    private final String ip;
    private final long expireTime;

    public DnsRecord(String ip, long expireTime) {
        this.ip = ip;
        this.expireTime = expireTime;
    }

    public String getIp() {
        return ip;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
