/*
 * Gives MapCloner.deepCopy the ConcurrentHashMap itself to iterate, and a new empty one to fill;
 * deepCopy skips entries whose copied key or value is null.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashMapCloner extends MapCloner<ConcurrentHashMap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No snapshot is taken, so deepCopy iterates the live map; its iterator is weakly consistent
     * and does not throw ConcurrentModificationException under concurrent writes.
     */
    @Override
    public ConcurrentHashMap copy(@NonNull ConcurrentHashMap concurrentHashMap) {
        return concurrentHashMap;
    }

    @Override
    public ConcurrentHashMap createEmpty(@NonNull ConcurrentHashMap concurrentHashMap) {
        if (PatchProxy.isSupport(new Object[]{concurrentHashMap}, this, changeQuickRedirect, false, "6ef5f9fbb18038ea8970487f83034a97", 4611686018427387904L)) {
            return (ConcurrentHashMap) PatchProxy.accessDispatch(new Object[]{concurrentHashMap}, this, changeQuickRedirect, false, "6ef5f9fbb18038ea8970487f83034a97");
        }
        return new ConcurrentHashMap<>();
    }
}
