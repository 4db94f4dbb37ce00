/*
 * Gives MapCloner.deepCopy a snapshot of a support-library ArrayMap to iterate, and an empty one
 * that receives each deep-copied entry; unlike android.util.ArrayMap, this class has no API 19
 * requirement.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleArrayMapCloner extends MapCloner<ArrayMap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ArrayMap copy(@NonNull ArrayMap arrayMap) {
        if (PatchProxy.isSupport(new Object[]{arrayMap}, this, changeQuickRedirect, false, "ba0830f522ef2f72ca28bb6369673612", 4611686018427387904L)) {
            return (ArrayMap) PatchProxy.accessDispatch(new Object[]{arrayMap}, this, changeQuickRedirect, false, "ba0830f522ef2f72ca28bb6369673612");
        }
        // The copy constructor takes over the source's entries, so later writes to the source do
        // not reach the snapshot.
        return new ArrayMap<>(arrayMap);
    }

    @Override
    public ArrayMap createEmpty(@NonNull ArrayMap arrayMap) {
        if (PatchProxy.isSupport(new Object[]{arrayMap}, this, changeQuickRedirect, false, "ffcdb050ebc1bc1db62b8deaba5dbee9", 4611686018427387904L)) {
            return (ArrayMap) PatchProxy.accessDispatch(new Object[]{arrayMap}, this, changeQuickRedirect, false, "ffcdb050ebc1bc1db62b8deaba5dbee9");
        }
        // The new map is presized to the entry count, so deepCopy's puts need no array growth.
        return new ArrayMap<>(arrayMap.size());
    }
}
