/*
 * Deep-copies a platform SparseArray: a shallow clone of the source is read index by index, and
 * each value goes through the ObjectCloner with the shared copyRelation map. The result is then
 * put under the same int key into a new array sized to the entry count.
 */
package com.meituan.android.common.holmes.cloner.core.fast;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SparseArrayCloner implements Cloner {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        // When PatchProxy.isSupport reports a replacement for this method, its result is returned
        // and the copy below is skipped.
        if (PatchProxy.isSupport(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "cf40f50e17d6436d611954a4f716b7fe", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "cf40f50e17d6436d611954a4f716b7fe");
        }
        SparseArray fromArray = ((SparseArray) source).clone();
        SparseArray toArray = new SparseArray(fromArray.size());
        for (int i = 0; i < fromArray.size(); i++) {
            int key = fromArray.keyAt(i);
            // Keys are copied unchanged; the key came from keyAt, so get finds the stored value
            // rather than the null default.
            toArray.put(key, objectCloner.cloneObject(fromArray.get(key), copyRelation));
        }
        return toArray;
    }
}
