/*
 * Gives MapCloner.deepCopy a snapshot of an android.util.ArrayMap to iterate, and an empty
 * ArrayMap that receives each deep-copied entry.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ArrayMapCloner extends MapCloner<ArrayMap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ArrayMap copy(@NonNull ArrayMap arrayMap) {
        if (PatchProxy.isSupport(new Object[]{arrayMap}, this, changeQuickRedirect, false, "cca3f3ca9d5620646198b75a79314dfc", 4611686018427387904L)) {
            return (ArrayMap) PatchProxy.accessDispatch(new Object[]{arrayMap}, this, changeQuickRedirect, false, "cca3f3ca9d5620646198b75a79314dfc");
        }
        return new ArrayMap<>(arrayMap);
    }

    @Override
    public ArrayMap createEmpty(@NonNull ArrayMap arrayMap) {
        if (PatchProxy.isSupport(new Object[]{arrayMap}, this, changeQuickRedirect, false, "b44e60562e534e419a677007d1dec1b7", 4611686018427387904L)) {
            return (ArrayMap) PatchProxy.accessDispatch(new Object[]{arrayMap}, this, changeQuickRedirect, false, "b44e60562e534e419a677007d1dec1b7");
        }
        // The new map is presized to the snapshot's entry count, so 5 entries give capacity 5 and
        // the puts in deepCopy need no array growth.
        return new ArrayMap<>(arrayMap.size());
    }
}
