/*
 * Holds one host name paired with its list of IP strings. isValid accepts the pair only when the
 * host is non-empty and the list is non-null with at least one element. HttpDnsConfigManager runs
 * that check before caching an entry.
 */
package com.dianping.nvnetwork.httpdns;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HostEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> ips;
    private String host;

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * When PatchProxy reports support for this call, the dispatched result is returned and the
     * body below is skipped. The same guard opens every non-trivial method in both classes.
     */
    public boolean isValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "65687d25d5dcffb384b97f2410fe297c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "65687d25d5dcffb384b97f2410fe297c")).booleanValue();
        }
        return !TextUtils.isEmpty(host) && hasIps();
    }

    private boolean hasIps() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b52dd27f71bf07b769ae12deb2ac0e8c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "b52dd27f71bf07b769ae12deb2ac0e8c")).booleanValue();
        }
        return ips != null && !ips.isEmpty();
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    /**
     * Returns the same list reference that setIps stored, so changes made by a caller show up in
     * this entry.
     */
    public List<String> getIps() {
        return ips;
    }
}
