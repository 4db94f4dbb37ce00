/*
 * Network callback built on the base class that registers itself with the network state receiver
 * when constructed.
 */
package com.meituan.android.httpdns;

public class DnsNetworkCallback extends BaseDnsNetworkCallback {

    public DnsNetworkCallback(DnsConfig config, NetState netstate, DnsRecordCache cache) {
        super(config, netstate, cache);

        NetworkStateReceiver.addListener(this);
    }

}
