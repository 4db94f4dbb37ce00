/*
 * Copies a SparseBooleanArray key by key from a shallow clone into a new array of the same size.
 * The stored booleans are primitives, so no value passes through the ObjectCloner and the
 * copyRelation map is left untouched.
 */
package com.meituan.android.common.holmes.cloner.core.fast;

import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SparseBooleanArrayCloner implements Cloner {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "9ae49f2367bc8988541fe8c2ee207f8e", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "9ae49f2367bc8988541fe8c2ee207f8e");
        }
        SparseBooleanArray fromArray = ((SparseBooleanArray) source).clone();
        SparseBooleanArray toArray = new SparseBooleanArray(fromArray.size());
        for (int i = 0; i < fromArray.size(); i++) {
            int key = fromArray.keyAt(i);
            // The key came from keyAt, so get returns the stored flag rather than its false
            // default; {2→true, 5→false} becomes the same two entries.
            toArray.put(key, fromArray.get(key));
        }
        return toArray;
    }
}
