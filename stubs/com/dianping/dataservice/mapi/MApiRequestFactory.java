// Stand-in for the maker's MAPI request factory.
package com.dianping.dataservice.mapi;

public class MApiRequestFactory {
    public static MApiRequest mapiGet(String url, CacheType cacheType) {
        return new MApiRequest("GET", url, cacheType, new String[0]);
    }

    public static MApiRequest mapiPost(String url, String... form) {
        if (form.length % 2 != 0) {
            throw new IllegalArgumentException("form fields come in name/value pairs");
        }
        return new MApiRequest("POST", url, CacheType.DISABLED, form);
    }
}
