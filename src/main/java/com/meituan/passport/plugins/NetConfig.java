/*
 * Base for a network setup supplied by the host: subclasses must provide the raw call factory, and
 * may override the environment and the extra interceptors, which default to the live setting and
 * to an empty list.
 */
package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Collections;
import java.util.List;

public abstract class NetConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Environment codes; getNetEnv returns one of these, ONLINE unless a subclass overrides it.
     */
    public static final int ONLINE = 1;
    public static final int ONLINE_TEST = 2;
    public static final int OFFLINE_TEST = 3;

    public abstract RawCall.Factory getCallFactory();

    public int getNetEnv() {
        return ONLINE;
    }

    public List<Interceptor> addInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0710e9818e6ff8ccb1e26cc6fee36f15", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0710e9818e6ff8ccb1e26cc6fee36f15");
        }
        return Collections.emptyList();
    }
}
