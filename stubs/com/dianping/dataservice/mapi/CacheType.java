// Stand-in for the maker's MAPI cache policy (com.dianping.dataservice.mapi).
package com.dianping.dataservice.mapi;

public enum CacheType {
    DISABLED,
    NORMAL
}
