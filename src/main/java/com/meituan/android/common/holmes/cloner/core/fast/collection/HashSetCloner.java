/*
 * Supplies CollectionCloner's two steps for HashSet. cloneHashSet takes a shallow snapshot with
 * HashSet.clone, and emptyHashSet returns a fresh empty HashSet as the target. deepCopy fills that
 * target with each element's clone, and their iteration order follows hashing, not the source.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashSet;

public class HashSetCloner extends CollectionCloner {
    public static ChangeQuickRedirect classRedirect;

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection emptyCollection(@NonNull Collection source) {
        // A source that is not a HashSet fails this cast with ClassCastException.
        return emptyHashSet((HashSet) source);
    }

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection cloneCollection(@NonNull Collection source) {
        return cloneHashSet((HashSet) source);
    }

    public HashSet cloneHashSet(@NonNull HashSet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "b86ee7e0aaea17c5b9e227be3a78f8a5", 4611686018427387904L)) {
            return (HashSet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "b86ee7e0aaea17c5b9e227be3a78f8a5");
        }
        // The clone holds the same element references; the elements are deep-cloned only as
        // deepCopy walks it.
        return (HashSet) source.clone();
    }

    public HashSet emptyHashSet(@NonNull HashSet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "0cd26c8ae3d2ff2a890e685badef10a4", 4611686018427387904L)) {
            return (HashSet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "0cd26c8ae3d2ff2a890e685badef10a4");
        }
        // Starts at default capacity and grows as deepCopy adds; clones that are equal collapse
        // into one entry.
        return new HashSet();
    }
}
