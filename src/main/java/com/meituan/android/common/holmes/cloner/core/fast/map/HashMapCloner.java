/*
 * Gives MapCloner.deepCopy a shallow clone of a HashMap to iterate, and a new empty HashMap that
 * receives each deep-copied entry.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class HashMapCloner extends MapCloner<HashMap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HashMap copy(@NonNull HashMap hashMap) {
        // When PatchProxy.isSupport returns true, the accessDispatch result is returned instead of
        // running the body; createEmpty opens with the same check.
        if (PatchProxy.isSupport(new Object[]{hashMap}, this, changeQuickRedirect, false, "ff144333055fd9201d758aefcb9c11e1", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{hashMap}, this, changeQuickRedirect, false, "ff144333055fd9201d758aefcb9c11e1");
        }
        // clone copies only the table, so keys and values are still the original objects until
        // deepCopy replaces them.
        return (HashMap) hashMap.clone();
    }

    @Override
    public HashMap createEmpty(@NonNull HashMap hashMap) {
        if (PatchProxy.isSupport(new Object[]{hashMap}, this, changeQuickRedirect, false, "6ec13b49f613cf7cd0dbaa0b3d06eb19", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{hashMap}, this, changeQuickRedirect, false, "6ec13b49f613cf7cd0dbaa0b3d06eb19");
        }
        return new HashMap<>();
    }
}
