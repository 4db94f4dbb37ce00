/*
 * Supplies the collection-cloner hooks for b_2: a shallow copy built from the source instance, and
 * a new instance sized from a given shallow clone. Each method first asks PatchProxy whether a
 * redirect applies and, if so, returns the dispatched result instead of running its own body.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;
import android.support.v4.e.b_2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArraySetSupportV4Cloner extends CollectionCloner<b_2> {
    /**
     * Shared by all three PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArraySetSupportV4Cloner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0182fded1335bfad232edaeca3bc0e70", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0182fded1335bfad232edaeca3bc0e70", new Class[0], void.class);
        }
    }

    @Override
    public b_2 getShallowCloneInstance(@NonNull b_2 from) {
        if (PatchProxy.isSupport(new Object[]{from}, this, changeQuickRedirect, false, "924006e1b70250642db5919ae4c6ffb4", 4611686018427387904L, new Class[]{b_2.class}, b_2.class)) {
            return (b_2) PatchProxy.accessDispatch(new Object[]{from}, this, changeQuickRedirect, false, "924006e1b70250642db5919ae4c6ffb4", new Class[]{b_2.class}, b_2.class);
        } else {
            // Uses the b_2 constructor that takes another b_2.
            return new b_2(from);
        }
    }

    @Override
    public b_2 getNewInstance(@NonNull b_2 shallowClone) {
        if (PatchProxy.isSupport(new Object[]{shallowClone}, this, changeQuickRedirect, false, "d9847242c2551a515a18f5c310438507", 4611686018427387904L, new Class[]{b_2.class}, b_2.class)) {
            return (b_2) PatchProxy.accessDispatch(new Object[]{shallowClone}, this, changeQuickRedirect, false, "d9847242c2551a515a18f5c310438507", new Class[]{b_2.class}, b_2.class);
        } else {
            // Only the argument's size() reaches the constructor, so none of its contents are
            // passed on here.
            return new b_2(shallowClone.size());
        }
    }
}
