/*
 * Per-host cache of DNS records that drops expired entries lazily, when a host is read. Each
 * method is synchronized on the instance, so putRecords, getRecords and clear never interleave on
 * the map. Before running its own body, each method asks PatchProxy whether a replacement is
 * installed for its signature; if one is, it delegates to it and returns.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnsRecordCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a host to its record list. An entry stays until a read finds none of its records still
     * live, or until clear runs.
     */
    private Map<String, List<DnsRecord>> cache;

    public DnsRecordCache() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = DnsRecordCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "4170ed707e9615acb025dd59d7708809", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "4170ed707e9615acb025dd59d7708809");
            return;
        }
        cache = new HashMap<>();
    }

    public synchronized void putRecords(String host, List<DnsRecord> records) {
        Object[] os = {host, records};
        ChangeQuickRedirect redirect = DnsRecordCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "4a57941b9a42b8619cff98f5c6e2c474", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "4a57941b9a42b8619cff98f5c6e2c474");
            return;
        }
        // Replaces any earlier list for the host outright. The caller's list reference is stored
        // as given, so the caller's later changes to it show through until a read prunes it.
        cache.put(host, records);
    }

    @SuppressWarnings("unchecked")
    public synchronized List<DnsRecord> getRecords(String host) {
        Object[] os = {host};
        ChangeQuickRedirect redirect = DnsRecordCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "aee887df5936331d599be1fd9ad34903", 4611686018427387904L)) {
            return (List<DnsRecord>) PatchProxy.accessDispatch(os, this, redirect, false, "aee887df5936331d599be1fd9ad34903");
        }
        // An unknown host yields null rather than an empty list, and this check also keeps
        // removeExpiredRecords from iterating a missing entry.
        if (!cache.containsKey(host)) {
            return null;
        }
        // Pruning runs before the read, so a host whose records have all expired is removed and
        // the get below returns null. Example: records expiring at 1000 and 5000, read at time
        // 3000, leave only the 5000 record.
        removeExpiredRecords(host);
        return cache.get(host);
    }
    public synchronized void clear(){
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = DnsRecordCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "27c7e8266e24a21c0401ed80d82a44c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "27c7e8266e24a21c0401ed80d82a44c5");
            return;
        }
        cache.clear();
    }
    private synchronized void removeExpiredRecords(String host) {
        Object[] os = {host};
        ChangeQuickRedirect redirect = DnsRecordCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "8209fa8545aff6972c18d9c87b7f316b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "8209fa8545aff6972c18d9c87b7f316b");
            return;
        }
        List<DnsRecord> records = cache.get(host);
        List<DnsRecord> newRecords = new ArrayList<>();
        for (DnsRecord record : records) {
            // The comparison is strict, so a record whose expiry equals the current millisecond
            // counts as expired; the clock is read again for each record.
            if (record.getExpireTime() > System.currentTimeMillis()) {
                newRecords.add(record);
            }
        }

        // Removing the key instead of storing an empty list keeps containsKey meaning that the
        // host had at least one live record at its last read.
        if (newRecords.isEmpty()) {
            cache.remove(host);
        } else {
            cache.put(host, newRecords);
        }
    }
}
