/*
 * Supplies CollectionCloner's two steps for LinkedHashSet. cloneLinkedHashSet takes a shallow
 * snapshot with LinkedHashSet.clone, and emptyLinkedHashSet gives an empty target. Because
 * deepCopy adds clones in the snapshot's iteration order, the result keeps the source's insertion
 * order, minus duplicates and null clones.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.LinkedHashSet;

public class LinkedHashSetCloner extends CollectionCloner {
    public static ChangeQuickRedirect classRedirect;

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection emptyCollection(@NonNull Collection source) {
        // A source that is not a LinkedHashSet fails this cast with ClassCastException.
        return emptyLinkedHashSet((LinkedHashSet) source);
    }

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection cloneCollection(@NonNull Collection source) {
        return cloneLinkedHashSet((LinkedHashSet) source);
    }

    public LinkedHashSet cloneLinkedHashSet(@NonNull LinkedHashSet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "3115bcbafba4de7a551c40a83a684232", 4611686018427387904L)) {
            return (LinkedHashSet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "3115bcbafba4de7a551c40a83a684232");
        }
        // The clone keeps the source's order and shares its element references until deepCopy
        // clones each one.
        return (LinkedHashSet) source.clone();
    }

    public LinkedHashSet emptyLinkedHashSet(@NonNull LinkedHashSet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "f5a20b02664594398e5769ea1b435506", 4611686018427387904L)) {
            return (LinkedHashSet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "f5a20b02664594398e5769ea1b435506");
        }
        // Default capacity; order comes only from the sequence of adds, so clones of a, b, c stay
        // in that order.
        return new LinkedHashSet();
    }
}
