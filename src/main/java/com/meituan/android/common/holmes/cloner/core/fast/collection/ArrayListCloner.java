/*
 * Supplies the two ArrayList steps that CollectionCloner.deepCopy drives. cloneCollection makes a
 * shallow snapshot with ArrayList.clone, and emptyCollection makes an empty target presized to the
 * snapshot's length. The base class then fills that target with cloned elements in list order.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayListCloner extends CollectionCloner {
    /**
     * Patch hook for this subclass's own methods, separate from the quickRedirect field inherited
     * from CollectionCloner.
     */
    public static ChangeQuickRedirect classRedirect;

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection emptyCollection(@NonNull Collection source) {
        // A source that is not an ArrayList fails this cast with ClassCastException.
        return emptyArrayList((ArrayList) source);
    }

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection cloneCollection(@NonNull Collection source) {
        return cloneArrayList((ArrayList) source);
    }

    public ArrayList cloneArrayList(@NonNull ArrayList source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "3eff5d51dc5e1f53aa103d26551741df", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "3eff5d51dc5e1f53aa103d26551741df");
        }
        // Copies the element references only; the elements themselves are cloned later, as
        // deepCopy iterates.
        return (ArrayList) source.clone();
    }

    public ArrayList emptyArrayList(@NonNull ArrayList source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "fd11d45d63e53d95013d5f2cb65811b2", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "fd11d45d63e53d95013d5f2cb65811b2");
        }
        // Capacity equals the snapshot size: for 10 elements up to 10 clones fit without regrowth,
        // and skipped null clones just leave the list shorter.
        return new ArrayList(source.size());
    }
}
