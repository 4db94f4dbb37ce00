/*
 * Deep-copies a platform LongSparseArray for the Cloner interface. It takes a shallow clone of the
 * source as a snapshot, then fills a new array of the same size. Each long key is kept as it is,
 * and each value goes through the ObjectCloner with the caller's copyRelation map, which every
 * nested call shares.
 */
package com.meituan.android.common.holmes.cloner.core.fast;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.LongSparseArray;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class LongSparseArrayCloner implements Cloner {
    /**
     * Static patch hook checked first in deepCopy; while PatchProxy.isSupport reports no
     * replacement, the copy below runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "9fe6f26652c83220fa47c9f36ab056d3", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "9fe6f26652c83220fa47c9f36ab056d3");
        }
        // The loop reads this shallow snapshot, so it works over a fixed set of keys and values.
        LongSparseArray fromArray = ((LongSparseArray) source).clone();
        LongSparseArray toArray = new LongSparseArray(fromArray.size());
        for (int i = 0; i < fromArray.size(); i++) {
            long key = fromArray.keyAt(i);
            // Only the value is deep-cloned; a key at index i is read back with get, so the stored
            // value is found, never the null default.
            toArray.put(key, objectCloner.cloneObject(fromArray.get(key), copyRelation));
        }
        return toArray;
    }
}
