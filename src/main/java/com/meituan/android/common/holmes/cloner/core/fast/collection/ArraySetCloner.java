/*
 * Supplies CollectionCloner's two steps for the platform android.util.ArraySet. cloneArraySet
 * builds a new ArraySet from the source's elements as the snapshot, and emptyArraySet creates an
 * empty ArraySet sized to that snapshot. deepCopy then iterates the snapshot and adds each cloned
 * element to the target.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.annotation.TargetApi;
import android.support.annotation.NonNull;
import android.util.ArraySet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

@TargetApi(23)
public class ArraySetCloner extends CollectionCloner {
    public static ChangeQuickRedirect classRedirect;

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection emptyCollection(@NonNull Collection source) {
        // A source that is not a platform ArraySet fails this cast with ClassCastException.
        return emptyArraySet((ArraySet) source);
    }

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection cloneCollection(@NonNull Collection source) {
        return cloneArraySet((ArraySet) source);
    }

    public ArraySet cloneArraySet(@NonNull ArraySet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "a1e286bafb3d70502508c57d3841de3c", 4611686018427387904L)) {
            return (ArraySet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "a1e286bafb3d70502508c57d3841de3c");
        }
        // The copy constructor copies element references; deep cloning happens afterwards, element
        // by element, in deepCopy.
        return new ArraySet(source);
    }

    public ArraySet emptyArraySet(@NonNull ArraySet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "71b5dfabc82b1acb6fc13363c13cbc92", 4611686018427387904L)) {
            return (ArraySet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "71b5dfabc82b1acb6fc13363c13cbc92");
        }
        // Capacity equals the snapshot size; equal clones collapse into one entry, so 3 elements
        // can yield fewer.
        return new ArraySet(source.size());
    }
}
