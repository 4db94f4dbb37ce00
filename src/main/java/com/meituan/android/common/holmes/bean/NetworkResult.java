package com.meituan.android.common.holmes.bean;

import java.util.Collection;

/**
 * The network records a command asked for.
 */
public class NetworkResult extends Result {
    public NetworkResult(Collection<? extends String> ids, String commandName) {
        super(ids, commandName);
    }
}
