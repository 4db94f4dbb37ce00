/*
 * Hands out the shared StringProvider through a private LazyHolder, which builds it on the first
 * getNet() call and reuses it afterwards.
 */
package com.meituan.android.singleton;

import com.meituan.android.base.common.util.net.StringProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetProvider {
    public static ChangeQuickRedirect patchRedirect;
    private static LazyHolder<StringProvider> netHolder;
    public static StringProvider getNet() {
        // A Robust patch registered in patchRedirect can take over this method and return its own
        // result.
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect,true, "b172509945d1497372af517cbc95cfb4",4611686018427387904L)){
            return (StringProvider)PatchProxy.accessDispatch(new Object[0], null, patchRedirect,true, "b172509945d1497372af517cbc95cfb4");}
        // Callers must handle null, because with no holder assigned getNet() returns null instead
        // of throwing.
        if (netHolder != null) {
            return netHolder.get();
        }
        return null;
    }
}
