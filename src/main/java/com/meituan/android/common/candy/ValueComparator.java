/*
 * Orders Map.Entry objects by their String values through CandyPreprocessor.compareValues, as the
 * first pass of sortEntries, with one shared instance returned by getInstance.
 */
package com.meituan.android.common.candy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;
import java.util.Map;

/**
 * value comparator.
 */
public final class ValueComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ValueComparator INSTANCE = new ValueComparator();

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        if (PatchProxy.isSupport(new Object[]{obj1, obj2}, this, changeQuickRedirect, false, "0f2dc270110b27466ecb0bed82c257b1", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{obj1, obj2}, this, changeQuickRedirect, false, "0f2dc270110b27466ecb0bed82c257b1");
        }
        // Both arguments are cast to Map.Entry, so any other object throws ClassCastException.
        return CandyPreprocessor.compareValues((Map.Entry) obj1, (Map.Entry) obj2);
    }
}
