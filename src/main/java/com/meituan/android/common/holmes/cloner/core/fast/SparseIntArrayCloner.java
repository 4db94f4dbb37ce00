/*
 * Copies a SparseIntArray key by key from a shallow clone into a new array sized to its entry
 * count. The int values are primitives, so they are copied directly and the ObjectCloner and
 * copyRelation map are not consulted.
 */
package com.meituan.android.common.holmes.cloner.core.fast;

import android.support.annotation.NonNull;
import android.util.SparseIntArray;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SparseIntArrayCloner implements Cloner {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "28e1e8182fdd2bbae3d7e266040ff3e7", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "28e1e8182fdd2bbae3d7e266040ff3e7");
        }
        SparseIntArray fromArray = ((SparseIntArray) source).clone();
        SparseIntArray toArray = new SparseIntArray(fromArray.size());
        for (int i = 0; i < fromArray.size(); i++) {
            int key = fromArray.keyAt(i);
            // The key came from keyAt, so get returns the stored int rather than its 0 default;
            // {4→7, 9→0} becomes {4→7, 9→0}.
            toArray.put(key, fromArray.get(key));
        }
        return toArray;
    }
}
