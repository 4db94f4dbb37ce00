/*
 * Gives MapCloner.deepCopy a shallow clone of a LinkedHashMap to iterate, and a new empty
 * LinkedHashMap that receives each deep-copied entry.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;

public class LinkedHashMapCloner extends MapCloner<LinkedHashMap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public LinkedHashMap copy(@NonNull LinkedHashMap linkedHashMap) {
        if (PatchProxy.isSupport(new Object[]{linkedHashMap}, this, changeQuickRedirect, false, "1095adfe328a1ff7e7d235abe0865305", 4611686018427387904L)) {
            return (LinkedHashMap) PatchProxy.accessDispatch(new Object[]{linkedHashMap}, this, changeQuickRedirect, false, "1095adfe328a1ff7e7d235abe0865305");
        }
        // The clone keeps the source's iteration order, and deepCopy puts entries in that order,
        // so the copy lists them the same way.
        return (LinkedHashMap) linkedHashMap.clone();
    }

    @Override
    public LinkedHashMap createEmpty(@NonNull LinkedHashMap linkedHashMap) {
        if (PatchProxy.isSupport(new Object[]{linkedHashMap}, this, changeQuickRedirect, false, "e218fbc952e7549089f18e41bcf79928", 4611686018427387904L)) {
            return (LinkedHashMap) PatchProxy.accessDispatch(new Object[]{linkedHashMap}, this, changeQuickRedirect, false, "e218fbc952e7549089f18e41bcf79928");
        }
        // The receiver is insertion-ordered even if the source was access-ordered, so only the
        // current order carries over, not the ordering mode.
        return new LinkedHashMap<>();
    }
}
