/*
 * Supplies CollectionCloner's two steps for TreeSet. cloneTreeSet takes a shallow snapshot with
 * TreeSet.clone, and emptyTreeSet creates an empty target ordered the same way. deepCopy adds each
 * cloned element, so the result ends up sorted by that ordering. The clones must be comparable
 * under it, or add throws ClassCastException.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.TreeSet;

public class TreeSetCloner extends CollectionCloner {
    /**
     * Patch hook for this subclass's own methods, separate from the inherited quickRedirect field.
     */
    public static ChangeQuickRedirect classRedirect;

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection emptyCollection(@NonNull Collection source) {
        // A source that is not a TreeSet fails this cast with ClassCastException.
        return emptyTreeSet((TreeSet) source);
    }

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection cloneCollection(@NonNull Collection source) {
        // The clone keeps the source comparator, and so does the empty target made below.
        return cloneTreeSet((TreeSet) source);
    }

    public TreeSet cloneTreeSet(@NonNull TreeSet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "33a31dbdab90636aa1b707a2431d2e31", 4611686018427387904L)) {
            return (TreeSet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "33a31dbdab90636aa1b707a2431d2e31");
        }
        // The clone holds the same element references in sorted order until deepCopy clones each
        // one.
        return (TreeSet) source.clone();
    }

    public TreeSet emptyTreeSet(@NonNull TreeSet source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "c6afd7f1a2ee07d9cb473c6e06bb9c79", 4611686018427387904L)) {
            return (TreeSet) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "c6afd7f1a2ee07d9cb473c6e06bb9c79");
        }
        // The new set uses the source comparator, or natural ordering when the source has none.
        return new TreeSet(source.comparator());
    }
}
