/*
 * Lists built this way can drop a whole span of elements in one call, because the protected
 * ArrayList.removeRange is exposed as public. Before running its own code, each override first
 * lets PatchProxy take over the call.
 */
package com.dianping.shield.utils;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;

public class RangeRemoveableArrayList<T> extends ArrayList<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RangeRemoveableArrayList() {
    }

    public RangeRemoveableArrayList(@NonNull Collection<? extends T> collection) {
        super(collection);
        // Java requires super(collection) first, so the elements are copied even when PatchProxy
        // takes over the rest.
        if (PatchProxy.isSupport(new Object[]{collection}, this, changeQuickRedirect, false, "6a4323f666800b5873ecc41fdb3c940b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{collection}, this, changeQuickRedirect, false, "6a4323f666800b5873ecc41fdb3c940b");
            return;
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fromIndex), new Integer(toIndex)}, this, changeQuickRedirect, false, "3c45c38ba9ec7770823f70a6e8380d26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fromIndex), new Integer(toIndex)}, this, changeQuickRedirect, false, "3c45c38ba9ec7770823f70a6e8380d26");
            return;
        }
        // Removes indexes from fromIndex up to, but not including, toIndex; for example, (1, 3) on
        // [a, b, c, d] leaves [a, d].
        super.removeRange(fromIndex, toIndex);
    }
}
