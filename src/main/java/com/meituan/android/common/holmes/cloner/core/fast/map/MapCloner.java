package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base for map cloners: subclasses supply a snapshot and an empty target, this class deep-copies
 * each key and value into it.
 */
public abstract class MapCloner<T extends Map> implements Cloner {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param original          map to copy
     * @param copyFactory       the copy factory used to deep-copy keys and values
     * @param deepCopiedObjects map containing the original objects as keys and the copies as values,
     *                          passed on to the copy factory
     * @return a copy of the original map with deep-copied keys and values.
     */
    @Override
    public Object deepCopy(@NonNull Object original, @NonNull ObjectCloner copyFactory, @NonNull Map<Object, Object> deepCopiedObjects) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{original, copyFactory, deepCopiedObjects}, this, changeQuickRedirect, false, "480705b2ee0b113e66c64e6c6727bee8", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{original, copyFactory, deepCopiedObjects}, this, changeQuickRedirect, false, "480705b2ee0b113e66c64e6c6727bee8");
        }

        // Snapshot first, so the loop iterates the copy rather than a map that might change
        // meanwhile.
        T imageObject = copy((T) original);

        // The target is built from the snapshot, not the original; subclasses may size it from it.
        T objectCopy = createEmpty(imageObject);

        for (Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) imageObject.entrySet()) {
            // Keys go through the copy factory too, with the shared deepCopiedObjects, so a key
            // object already copied elsewhere maps to the same copy.
            Object key = copyFactory.deepCopy(entry.getKey(), deepCopiedObjects);
            Object value = copyFactory.deepCopy(entry.getValue(), deepCopiedObjects);

            // The check is on the snapshot, so a ConcurrentHashMap subclass is covered as well.
            if (imageObject instanceof ConcurrentHashMap) {
                // ConcurrentHashMap accepts neither null keys nor null values
                if (key != null && value != null) {
                    objectCopy.put(key, value);
                }
            } else {
                // Entries whose copied key is null are dropped; a null value is still put.
                if (key != null) {
                    if (key instanceof String && !TextUtils.isEmpty((String) key)) {
                        objectCopy.put(key, value);
                    } else {
                        objectCopy.put(key, value);
                    }
                }
            }
        }

        return objectCopy;
    }

    /**
     * Returns a shallow copy of the original map, whose entries are then deep-copied by the caller.
     *
     * @param imageObject the original map.
     * @return a map holding the same entries as the original one.
     */
    public abstract T copy(@NonNull T imageObject);

    /**
     * Creates an empty map of the same kind that receives the deep-copied entries.
     *
     * @param original the map returned by the copy method.
     * @return an empty map.
     */
    public abstract T createEmpty(@NonNull T original);
}
