/*
 * Gives MapCloner.deepCopy a shallow clone of an IdentityHashMap to iterate, and a new empty
 * IdentityHashMap that receives each deep-copied entry.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.IdentityHashMap;

public class IdentityHashMapCloner extends MapCloner<IdentityHashMap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * clone is shallow: keys and values remain the original objects until deepCopy copies them.
     */
    @Override
    public IdentityHashMap copy(@NonNull IdentityHashMap identityHashMap) {
        if (PatchProxy.isSupport(new Object[]{identityHashMap}, this, changeQuickRedirect, false, "b262a276275dad620dd04ee8f3ea5ddc", 4611686018427387904L)) {
            return (IdentityHashMap) PatchProxy.accessDispatch(new Object[]{identityHashMap}, this, changeQuickRedirect, false, "b262a276275dad620dd04ee8f3ea5ddc");
        }
        return (IdentityHashMap) identityHashMap.clone();
    }

    @Override
    public IdentityHashMap createEmpty(@NonNull IdentityHashMap identityHashMap) {
        if (PatchProxy.isSupport(new Object[]{identityHashMap}, this, changeQuickRedirect, false, "67ba7e5a5d2100a8d77f5fa964d9ca1c", 4611686018427387904L)) {
            return (IdentityHashMap) PatchProxy.accessDispatch(new Object[]{identityHashMap}, this, changeQuickRedirect, false, "67ba7e5a5d2100a8d77f5fa964d9ca1c");
        }
        // The receiver must also compare keys by ==. Two distinct keys, each equal to new
        // String("k"), stay two entries here, but a HashMap receiver would merge them into one.
        return new IdentityHashMap<>();
    }
}
