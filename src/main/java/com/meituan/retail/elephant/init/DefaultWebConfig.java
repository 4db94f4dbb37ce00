/*
 * Supplies a default WebAuthConfig in which both white lists come back empty and the user-agent
 * suffix and app scheme are empty strings. The two white-list getters go through the PatchProxy
 * hook, so a runtime patch can supply real sets. The two string getters have no such hook and
 * cannot be patched.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class DefaultWebConfig implements WebAuthConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.sankuai.meituan.android.knb.DebugUtils.WhiteListProvider
    @NonNull
    public Set<String> getHostWhiteList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns a new empty HashSet with initial capacity 1 on each call. The set is mutable and
        // not shared, so adding to it changes nothing for later callers.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "625ebdc62be38b7cc8e29e86adeed02c", 4611686018427387904L) ? (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "625ebdc62be38b7cc8e29e86adeed02c") : new HashSet(1);
    }

    @Override // com.sankuai.meituan.android.knb.DebugUtils.WhiteListProvider
    @NonNull
    public Set<String> getSchemeWhiteList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Works like the host list: a fresh, empty, mutable set on each call unless a patch
        // supplies one.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c9adf32d4b54ef2a4e2876d4ed9e666", 4611686018427387904L) ? (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c9adf32d4b54ef2a4e2876d4ed9e666") : new HashSet(1);
    }

    @Override // com.meituan.retail.elephant.init.WebAuthConfig
    @NonNull
    public String getUserAgentSuffix() {
        return "";
    }

    @Override // com.meituan.retail.elephant.init.WebAuthConfig
    @NonNull
    public String getAppScheme() {
        return "";
    }
}
