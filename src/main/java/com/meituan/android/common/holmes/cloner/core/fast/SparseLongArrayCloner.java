/*
 * Copies a SparseLongArray key by key from a shallow clone into a new array sized to its entry
 * count. The long values are primitives, so they are copied directly and the ObjectCloner and
 * copyRelation map play no part.
 */
package com.meituan.android.common.holmes.cloner.core.fast;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.SparseLongArray;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SparseLongArrayCloner implements Cloner {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "9d27b7268f17612da5a081950efced3d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "9d27b7268f17612da5a081950efced3d");
        }
        SparseLongArray fromArray = ((SparseLongArray) source).clone();
        SparseLongArray toArray = new SparseLongArray(fromArray.size());
        for (int i = 0; i < fromArray.size(); i++) {
            int key = fromArray.keyAt(i);
            // The key came from keyAt, so get returns the stored long rather than its 0 default;
            // {1→40} becomes {1→40}.
            toArray.put(key, fromArray.get(key));
        }
        return toArray;
    }
}
