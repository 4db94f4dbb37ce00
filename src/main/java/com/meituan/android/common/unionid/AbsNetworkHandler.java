/*
 * Declares a request contract: subclasses send a string and a parameter map, and report a string
 * response only through the callback's success method.
 */
package com.meituan.android.common.unionid;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public abstract class AbsNetworkHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface INetworkCallback {
        void success(String str);
    }

    public abstract void sendRequest(String str, Map<String, ? extends Object> map, INetworkCallback iNetworkCallback);
}
