/*
 * Supplies the raw call factory for metrics requests: a preset default wins if set, otherwise one
 * URLConnection-backed factory is built once and shared, guarded by double-checked locking on the
 * class.
 */
package com.meituan.metrics.net.retrofit;

import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class CallFactoryHolder {
    private static volatile RawCall.Factory cachedFactory;

    private static RawCall.Factory defaultFactory;

    // Falls back to a lazily created URLConnection factory with 30s connect/read timeouts
    public static RawCall.Factory getCallFactory(){
        if (defaultFactory!=null){
            return defaultFactory;
        }

        if (cachedFactory == null) {
            synchronized(CallFactoryHolder.class) {
                // Rechecked under the lock so threads racing past the first check build only one
                // factory.
                if (cachedFactory == null) {
                    cachedFactory = UrlConnectionCallFactory.create(30000,30000);
                }
            }
        }
        return cachedFactory;

    }


}
