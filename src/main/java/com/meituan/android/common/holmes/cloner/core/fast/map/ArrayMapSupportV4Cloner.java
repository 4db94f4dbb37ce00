/*
 * Builds support-library ArrayMap instances for the map cloner: either a copy holding the same key
 * and value references, or an empty map sized to the source. Each method first asks the patch
 * proxy whether a redirect applies and, if so, returns the dispatched result instead of running
 * its own body.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArrayMapSupportV4Cloner extends MapCloner<ArrayMap> {
    /**
     * Handed to every isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArrayMapSupportV4Cloner(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7acaaced1862b0a9d36c34e527a2bc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7acaaced1862b0a9d36c34e527a2bc9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public ArrayMap getShallowCloneInstance(@NonNull ArrayMap map) {
        // The copy constructor puts every entry of the source into the new map, so keys and values
        // are shared rather than cloned.
        return PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "ba0830f522ef2f72ca28bb6369673612", 4611686018427387904L, new Class[]{ArrayMap.class}, ArrayMap.class) ? (ArrayMap) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "ba0830f522ef2f72ca28bb6369673612", new Class[]{ArrayMap.class}, ArrayMap.class) : new ArrayMap(map);
    }

    @Override
    public ArrayMap getNewInstance(@NonNull ArrayMap map) {
        // Only the capacity comes from the source, so a map of 5 entries yields an empty map with
        // room for 5.
        return PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "ffcdb050ebc1bc1db62b8deaba5dbee9", 4611686018427387904L, new Class[]{ArrayMap.class}, ArrayMap.class) ? (ArrayMap) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "ffcdb050ebc1bc1db62b8deaba5dbee9", new Class[]{ArrayMap.class}, ArrayMap.class) : new ArrayMap(map.size());
    }
}
