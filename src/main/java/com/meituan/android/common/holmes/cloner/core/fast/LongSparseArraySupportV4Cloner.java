/*
 * Deep-copies a support-library LongSparseArray by shallow-cloning the input, then filling a new
 * array of the same size with each key and a deep-cloned value. Each value goes through
 * cloner.deepClone with the same mMapping. The constructor and clone first ask PatchProxy whether
 * a redirect is set in the static changeQuickRedirect field. If one is, they hand the call to it
 * instead of running their own body.
 */
package com.meituan.android.common.holmes.cloner.core.fast;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import com.meituan.android.common.holmes.cloner.core.IDeepCloner;
import com.meituan.android.common.holmes.cloner.core.IFastCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Deep-copies the support-library long-keyed sparse array LongSparseArray; values are deep-cloned and keys are
 * copied as they are.
 */
public class LongSparseArraySupportV4Cloner implements IFastCloner {

    public LongSparseArraySupportV4Cloner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31f3095851cc978c2fa8cdbba531270f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31f3095851cc978c2fa8cdbba531270f", new Class[0], void.class);
        }
    }

    @Override
    public Object clone(@NonNull Object original, @NonNull IDeepCloner cloner, @NonNull Map<Object, Object> mMapping) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{original, cloner, mMapping}, this, changeQuickRedirect, false, "d91b871aea6120461671f8cc6c147bef", 4611686018427387904L, new Class[]{Object.class, IDeepCloner.class, Map.class}, Object.class)) {
            // With a redirect present, its result is returned as is and none of the copying below
            // runs.
            return PatchProxy.accessDispatch(new Object[]{original, cloner, mMapping}, this, changeQuickRedirect, false, "d91b871aea6120461671f8cc6c147bef", new Class[]{Object.class, IDeepCloner.class, Map.class}, Object.class);
        } else {
            LongSparseArray originalObj = (LongSparseArray) original;
            // The loop reads this shallow clone, which has the same keys in the same order as the
            // input.
            LongSparseArray clonedObj = originalObj.clone();
            LongSparseArray realCloned = new LongSparseArray(clonedObj.size());
            for (int i = 0; i < clonedObj.size(); i++) {
                long key = clonedObj.keyAt(i);
                // Keys are primitive longs and are copied unchanged; only values are deep-cloned,
                // so key 5 holding a list becomes key 5 holding a deep copy of that list.
                realCloned.put(key, cloner.deepClone(clonedObj.get(key), mMapping));
            }
            return realCloned;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
