/*
 * Deep-copies a support-library SparseArrayCompat the same way as the platform SparseArray. A
 * clone serves as the snapshot, and a new array of equal size receives each int key with its value
 * cloned through the ObjectCloner and the shared copyRelation map.
 */
package com.meituan.android.common.holmes.cloner.core.fast;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SparseArrayCompatCloner implements Cloner {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "5e9a7e272e552728b1f8c2712a65f183", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "5e9a7e272e552728b1f8c2712a65f183");
        }
        SparseArrayCompat fromArray = ((SparseArrayCompat) source).clone();
        // Sized to the entry count up front; for 5 entries the new array starts with room for at
        // least 5.
        SparseArrayCompat toArray = new SparseArrayCompat(fromArray.size());
        // Indices run from 0 to size()-1 over the snapshot; an empty source skips the loop and
        // yields an empty array.
        for (int i = 0; i < fromArray.size(); i++) {
            int key = fromArray.keyAt(i);
            toArray.put(key, objectCloner.cloneObject(fromArray.get(key), copyRelation));
        }
        return toArray;
    }
}
