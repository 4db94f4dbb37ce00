/*
 * Supplies CollectionCloner's two steps for Vector. cloneVector takes a shallow snapshot with
 * Vector.clone, and emptyVector creates an empty Vector with capacity equal to that snapshot's
 * size. deepCopy fills it with cloned elements in index order, leaving out any null clone.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Vector;

public class VectorCloner extends CollectionCloner {
    public static ChangeQuickRedirect classRedirect;

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection emptyCollection(@NonNull Collection source) {
        // A source that is not a Vector fails this cast with ClassCastException.
        return emptyVector((Vector) source);
    }

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection cloneCollection(@NonNull Collection source) {
        return cloneVector((Vector) source);
    }

    public Vector cloneVector(@NonNull Vector source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "8b92c8cce9f2a9e34ecc81599e8e402c", 4611686018427387904L)) {
            return (Vector) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "8b92c8cce9f2a9e34ecc81599e8e402c");
        }
        // The clone copies element references only; deepCopy clones each element while reading
        // this snapshot.
        return (Vector) source.clone();
    }

    public Vector emptyVector(@NonNull Vector source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "9bbea215822507a1ef652031a76b3e11", 4611686018427387904L)) {
            return (Vector) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "9bbea215822507a1ef652031a76b3e11");
        }
        // Capacity equals the snapshot size: 8 elements give room for 8 clones before the Vector
        // has to grow.
        return new Vector(source.size());
    }
}
