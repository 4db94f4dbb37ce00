/*
 * Gives MapCloner.deepCopy a shallow clone of a TreeMap to iterate, and an empty TreeMap that
 * shares its comparator to fill.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TreeMap;

public class TreeMapCloner extends MapCloner<TreeMap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public TreeMap copy(@NonNull TreeMap treeMap) {
        if (PatchProxy.isSupport(new Object[]{treeMap}, this, changeQuickRedirect, false, "1814755e4c08cabdd049b0510cc5dcdb", 4611686018427387904L)) {
            return (TreeMap) PatchProxy.accessDispatch(new Object[]{treeMap}, this, changeQuickRedirect, false, "1814755e4c08cabdd049b0510cc5dcdb");
        }
        // The clone keeps the comparator, so the snapshot iterates keys in the source's order.
        return (TreeMap) treeMap.clone();
    }

    /**
     * With String.CASE_INSENSITIVE_ORDER, keys "a" and "B" stay in the order a, B, while a plain
     * new TreeMap() would order them B, a, since 'B' sorts before 'a'. A null comparator gives
     * natural ordering.
     */
    @Override
    public TreeMap createEmpty(@NonNull TreeMap treeMap) {
        if (PatchProxy.isSupport(new Object[]{treeMap}, this, changeQuickRedirect, false, "b1b54fd2165f1c7ec1dff703508373fc", 4611686018427387904L)) {
            return (TreeMap) PatchProxy.accessDispatch(new Object[]{treeMap}, this, changeQuickRedirect, false, "b1b54fd2165f1c7ec1dff703508373fc");
        }
        // Made with the original's comparator, so keys keep the original's ordering.
        return new TreeMap<>(treeMap.comparator());
    }
}
