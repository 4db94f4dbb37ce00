/*
 * Supplies CollectionCloner's two steps for LinkedList. cloneLinkedList takes a shallow snapshot
 * with LinkedList.clone, and emptyLinkedList returns an empty list as the target. deepCopy appends
 * each cloned element in snapshot order, so positions are kept except where a null clone is
 * skipped.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.LinkedList;

public class LinkedListCloner extends CollectionCloner {
    public static ChangeQuickRedirect classRedirect;

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection emptyCollection(@NonNull Collection source) {
        // A source that is not a LinkedList fails this cast with ClassCastException.
        return emptyLinkedList((LinkedList) source);
    }

    @Override // com.meituan.android.common.holmes.cloner.core.fast.collection.CollectionCloner
    public Collection cloneCollection(@NonNull Collection source) {
        return cloneLinkedList((LinkedList) source);
    }

    public LinkedList cloneLinkedList(@NonNull LinkedList source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "c0198f684413a4eea862fc9ad0e00c04", 4611686018427387904L)) {
            return (LinkedList) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "c0198f684413a4eea862fc9ad0e00c04");
        }
        // The clone shares element references with the source; deepCopy replaces them with clones
        // in the new list.
        return (LinkedList) source.clone();
    }

    public LinkedList emptyLinkedList(@NonNull LinkedList source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, classRedirect, false, "eadabff46c7467e6f9ad821a4b8ddc42", 4611686018427387904L)) {
            return (LinkedList) PatchProxy.accessDispatch(new Object[]{source}, this, classRedirect, false, "eadabff46c7467e6f9ad821a4b8ddc42");
        }
        // No capacity argument is needed because a linked list grows one node per add.
        return new LinkedList();
    }
}
