/*
 * Supplies CollectionCloner's two steps for a support-library ArraySet. cloneArrayMap copies the
 * source's elements into a new ArraySet that serves as the snapshot. emptyArrayMap creates an
 * empty ArraySet with capacity equal to that snapshot's size, and deepCopy fills it with the
 * cloned elements.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

public class ArrayMapCloner extends CollectionCloner {
    public static ChangeQuickRedirect classRedirect;

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection emptyCollection(@NonNull Collection source) {
        // A source that is not a support ArraySet fails this cast with ClassCastException.
        return emptyArrayMap((ArraySet) source);
    }

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection cloneCollection(@NonNull Collection source) {
        return cloneArrayMap((ArraySet) source);
    }

    public ArraySet cloneArrayMap(@NonNull ArraySet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "924006e1b70250642db5919ae4c6ffb4", 4611686018427387904L)) {
            return (ArraySet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "924006e1b70250642db5919ae4c6ffb4");
        }
        // The copy constructor takes references to every element of source; the elements are
        // cloned only when deepCopy iterates this snapshot.
        return new ArraySet(source);
    }

    public ArraySet emptyArrayMap(@NonNull ArraySet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "d9847242c2551a515a18f5c310438507", 4611686018427387904L)) {
            return (ArraySet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "d9847242c2551a515a18f5c310438507");
        }
        // Presized to the element count; if two clones are equal the set keeps one, so the result
        // can hold fewer elements than the source.
        return new ArraySet(source.size());
    }
}
