/*
 * Deep-copies a support-library LongSparseArray. A shallow clone acts as the snapshot, and a new
 * array of the same size receives every long key unchanged, with its value passed through the
 * ObjectCloner and the shared copyRelation map. Unlike the platform variant, it needs no API-level
 * annotation.
 */
package com.meituan.android.common.holmes.cloner.core.fast;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SupportLongSparseArrayCloner implements Cloner {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "d91b871aea6120461671f8cc6c147bef", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "d91b871aea6120461671f8cc6c147bef");
        }
        LongSparseArray fromArray = ((LongSparseArray) source).clone();
        LongSparseArray toArray = new LongSparseArray(fromArray.size());
        for (int i = 0; i < fromArray.size(); i++) {
            long key = fromArray.keyAt(i);
            // Only the value is deep-cloned; get with a key taken from keyAt finds the stored
            // value, not the null default.
            toArray.put(key, objectCloner.cloneObject(fromArray.get(key), copyRelation));
        }
        return toArray;
    }
}
