/*
 * Orders Map.Entry objects by their String keys through CandyPreprocessor.compareKeys, as the
 * second and final pass of sortEntries, with one shared instance returned by getInstance.
 */
package com.meituan.android.common.candy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;
import java.util.Map;

/**
 * key comparatro.
 */
public final class KeyComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final KeyComparator INSTANCE = new KeyComparator();

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        if (PatchProxy.isSupport(new Object[]{obj1, obj2}, this, changeQuickRedirect, false, "c9819424ec8c40200bbb3faae2b5cd30", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{obj1, obj2}, this, changeQuickRedirect, false, "c9819424ec8c40200bbb3faae2b5cd30");
        }
        // Both arguments are cast to Map.Entry, so any other object throws ClassCastException.
        return CandyPreprocessor.compareKeys((Map.Entry) obj1, (Map.Entry) obj2);
    }
}
