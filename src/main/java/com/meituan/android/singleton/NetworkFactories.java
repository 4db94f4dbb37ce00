/*
 * Maps string keys to RawCall.Factory instances, each kept in its own LazyHolder so that a factory
 * is built only when it is first requested. getFactory() sends a null key to getDefaultFactory(),
 * which reads the oknv holder. Any key outside the six listed raises IllegalArgumentException.
 */
package com.meituan.android.singleton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall.Factory;

public class NetworkFactories {
    public static ChangeQuickRedirect patchRedirect;
    private static LazyHolder<Factory> defaultOkhttp;
    private static LazyHolder<Factory> okhttp;
    private static LazyHolder<Factory> nvnetwork;
    private static LazyHolder<Factory> oknv;
    private static LazyHolder<Factory> mapi;
    private static LazyHolder<Factory> statistics;
    public static Factory getDefaultFactory() {
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect,true, "1dfbca499a63c296048890fb47480277",4611686018427387904L)){
            return (Factory)PatchProxy.accessDispatch(new Object[0], null, patchRedirect,true, "1dfbca499a63c296048890fb47480277");}
        // This is the same holder as the "oknv" key, so getDefaultFactory(), getFactory(null) and
        // getFactory("oknv") all return one shared instance once it is built.
        return oknv.get();
    }

    public static Factory getFactory(String key) {
        // When a Robust patch is registered, the key is forwarded to it and its result replaces
        // the lookup below.
        if(PatchProxy.isSupport(new Object[]{key}, null, patchRedirect,true, "f3eb404c82ad0f34e256faed6da8654c",4611686018427387904L)){
            return (Factory)PatchProxy.accessDispatch(new Object[]{key}, null, patchRedirect,true, "f3eb404c82ad0f34e256faed6da8654c");}
        // A null key is tested before any equals() call, since key.equals would throw
        // NullPointerException on null.
        if (key == null) {
            return getDefaultFactory();
        } else if (key.equals("defaultokhttp")) {
            return defaultOkhttp.get();
        } else if (key.equals("okhttp")) {
            return okhttp.get();
        } else if (key.equals("nvnetwork")) {
            return nvnetwork.get();
        } else if (key.equals("oknv")) {
            return oknv.get();
        } else if (key.equals("mapi")) {
            return mapi.get();
        } else if (key.equals("statistics")) {
            return statistics.get();
        } else {
            // Keys match exactly and case-sensitively, so for example "OkHttp" or " okhttp" ends
            // up here.
            throw new IllegalArgumentException("key:" + key + "not supported");
        }
    }
}
